package com.zensavia.ui.c;

import com.zensavia.ui.bean.http.register.RegisterOneResultBean;

// 生成账号回调
public interface l {

    void onSuccess(RegisterOneResultBean data);

    void onFailed(int code, String msg);
}
