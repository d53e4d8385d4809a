/*
 * Base for the account pages: checkConfigParams binds a page to its host DkLoginActivity and that
 * activity's page stack, and one static progress dialog is shared by all pages, which RegisterApi
 * closes when a reply is handled.
 */
package com.zensavia.ui.view.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.view.ViewStackManager;

// 登录/注册页面的基类
public class DkBaseView extends FrameLayout {

    // 等待请求的加载框
    private static ProgressDialog loadingDialog;
    protected DkLoginActivity mActivity;
    protected ViewStackManager viewStackManager;

    public DkBaseView(Context context) {
        super(context);
    }

    public DkBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DkBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 读取宿主页面和页面栈，不在 SDK 页面中时返回 false
    protected boolean checkConfigParams() {
        // On another Context the fields stay null, so showLoadingDialog needs a true result first.
        if (!(getContext() instanceof DkLoginActivity)) return false;
        mActivity = (DkLoginActivity) getContext();
        viewStackManager = mActivity.viewStackManager;
        return true;
    }

    protected void showLoadingDialog() {
        loadingDialog = ProgressDialog.show(mActivity, null, "加载中...", true, false);
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
        // Cleared even when nothing was showing, so a repeated call does nothing.
        loadingDialog = null;
    }
}
