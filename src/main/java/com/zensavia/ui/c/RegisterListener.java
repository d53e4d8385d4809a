/*
 * Register outcomes, delivered on the UI thread; onSuccess also gets the submitted account and
 * password.
 */
package com.zensavia.ui.c;

import com.zensavia.ui.bean.http.register.RegisterResultBean;

// 注册回调
public interface RegisterListener {

    void onSuccess(String account, String password, RegisterResultBean data);

    void onFailed(int code, String msg);
}
