/*
 * Mobile-number register page; only passes its context to DkBaseView.
 */
package com.zensavia.ui.view.login;

import android.content.Context;

// 手机号注册页
public class DkMobileRegisterView extends DkBaseView {

    public DkMobileRegisterView(Context context) {
        super(context);
    }
}
