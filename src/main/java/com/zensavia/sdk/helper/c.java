package com.zensavia.sdk.helper;

import android.util.Log;

// SDK 事件上报
public class c {

    // c：打开注册页，d：生成账号完成
    public enum a {
        c, d
    }

    public static void a(a event) {
        Log.i("DkSdkEvent", event.name());
    }
}
