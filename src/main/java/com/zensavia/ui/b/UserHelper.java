/*
 * Keeps the registered user in a static field and forwards generated-account requests to the
 * RegisterApi passed in.
 */
package com.zensavia.ui.b;

import android.app.Activity;

import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.c.RegisterOneListener;

// 当前用户
public class UserHelper {

    /**
     * Process-wide; each setUser call replaces it.
     */
    private static RegisterResultBean user;

    public static void registerOne(Activity activity, RegisterOneListener listener, RegisterApi registerApi) {
        registerApi.registerOne(activity, listener);
    }

    // 注册成功，保存为当前用户
    public static void setUser(RegisterResultBean data) {
        user = data;
    }
}
