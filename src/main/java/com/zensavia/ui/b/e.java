package com.zensavia.ui.b;

import android.app.Activity;

import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.c.l;

/**
 * 当前用户
 */
public class e {

    // 当前登录的用户
    private static RegisterResultBean a;

    /**
     * 生成账号和密码
     */
    public static void a(Activity activity, l listener, f registerApi) {
        registerApi.a(activity, listener);
    }

    /**
     * 注册成功，保存为当前用户
     */
    public static void a(RegisterResultBean data) {
        a = data;
    }
}
