/*
 * Generated-account outcome; a network or parse failure arrives as code -1.
 */
package com.zensavia.ui.c;

import com.zensavia.ui.bean.http.register.RegisterOneResultBean;

// 生成账号回调
public interface RegisterOneListener {

    void onSuccess(RegisterOneResultBean data);

    void onFailed(int code, String msg);
}
