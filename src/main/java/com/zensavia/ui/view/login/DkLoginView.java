/*
 * Login page; adds nothing to DkBaseView beyond the context constructor.
 */
package com.zensavia.ui.view.login;

import android.content.Context;

// 登录页
public class DkLoginView extends DkBaseView {

    public DkLoginView(Context context) {
        super(context);
    }
}
