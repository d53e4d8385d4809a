/*
 * Reports an SDK event by logging its constant name at info level under one fixed tag.
 */
package com.zensavia.sdk.helper;

import android.util.Log;

// SDK 事件上报
public class EventHelper {

    // c：打开注册页，d：生成账号完成
    public enum Event {
        c, d
    }

    public static void report(Event event) {
        Log.i("DkSdkEvent", event.name());
    }
}
