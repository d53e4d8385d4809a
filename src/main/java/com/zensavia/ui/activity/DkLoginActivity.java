/*
 * Hosts the SDK account pages in one activity: onCreate sets up ToastHelper, makes a
 * ViewStackManager the content, adds the login, username-register and mobile-register pages and
 * shows the username-register one. callBackRegisterSuccess hands the account and password back as
 * RESULT_OK extras and closes the activity.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.view.ViewStackManager;
import com.zensavia.ui.view.login.DkLoginView;
import com.zensavia.ui.view.login.DkMobileRegisterView;
import com.zensavia.ui.view.login.DkUserNameRegisterView;

// SDK 账号页面，承载登录和注册页
public class DkLoginActivity extends Activity {

    public ViewStackManager viewStackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastHelper.init(this);
        // Assigned before any page is constructed, so DkBaseView.checkConfigParams finds the stack
        // on the activity.
        setContentView(viewStackManager = new ViewStackManager(this));
        viewStackManager.addView(new DkLoginView(this));
        viewStackManager.addView(new DkUserNameRegisterView(this));
        viewStackManager.addView(new DkMobileRegisterView(this));
        viewStackManager.showView(viewStackManager.getViewByClass(DkUserNameRegisterView.class));
    }

    // 注册成功，把账号和密码交回游戏
    public void callBackRegisterSuccess(String account, String password) {
        setResult(RESULT_OK, new Intent().putExtra("account", account).putExtra("password", password));
        finish();
    }
}
