package com.zensavia.sdk.helper;

import android.util.Log;

/**
 * SDK 事件上报
 */
public class c {

    public enum a {
        // 打开注册页
        c,
        // 生成账号完成
        d
    }

    public static void a(a event) {
        Log.i("DkSdkEvent", event.name());
    }
}
