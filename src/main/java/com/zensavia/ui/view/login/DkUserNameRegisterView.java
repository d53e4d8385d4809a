/*
 * Builds the username-and-password registration screen. It inflates a layout looked up by name,
 * binds its controls, and sends every click through a single onClick handler. Each time the view
 * becomes visible, it ticks the agreement box again and asks UserHelper.registerOne for a
 * generated account and password, which it writes into the two fields. On submit, the fields are
 * checked locally; only when every check passes and the agreement is ticked is the pair sent
 * through RegisterApi. A successful registration hands the credentials to the hosting activity and
 * stores the returned user. The agreement line is built from three spans, two of which open web
 * pages in DkWebActivity.
 */
package com.zensavia.ui.view.login;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.helper.EventHelper;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.RegexUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.b.HttpRequest;
import com.zensavia.ui.b.RegisterApi;
import com.zensavia.ui.b.UserHelper;
import com.zensavia.ui.b.WebUrls;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.c.RegisterListener;
import com.zensavia.ui.c.RegisterOneListener;
import com.zensavia.ui.c.SaveAlbumListener;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.view.custom.LongClickSpanTextView;

public class DkUserNameRegisterView extends DkBaseView implements View.OnClickListener {

    // 返回登录
    private LinearLayout ll_uRegisterBackLogin;

    // 输入账号
    private LinearLayout ll_uRegisterAccount;

    private EditText et_uRegisterAccount;

    // 输入密码
    private EditText et_uRegisterPwd;

    // 是否显示密码
    private boolean showPwd = false;

    // 显示/隐藏密码切换
    private ImageView iv_show_pwd;

    // 提交注册
    private Button btn_uRegisterSubmit;

    // go 手机号注册 ll_uRegisterMobileRegister
    private LinearLayout ll_uRegisterMobileRegister;

    // tv_login_title
    private TextView tv_login_title;

    // 用户协议 隐私政策
    private LinearLayout ll_agree;

    private CheckBox cb_select_agree;

    private LongClickSpanTextView lcstv_agree;

    /**
     * submitRegister reads this flag rather than the checkbox, so the checkbox is always set to
     * match it, never the other way round.
     */
    private boolean isCheckAgree = true; // true：勾选  false：取消勾选


    public DkUserNameRegisterView(Context context) {
        super(context);

        // Each of the three constructors ends in setupUI, so inflation and binding happen however
        // the view is created.
        setupUI();
    }

    public DkUserNameRegisterView(Context context, AttributeSet attr) {
        super(context, attr);

        setupUI();
    }

    public DkUserNameRegisterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupUI();
    }

    /**
     * 初始化和加载布局
     */
    private void setupUI() {
        // 读取配置
        if (!checkConfigParams()) return;
        // 加载布局
        if ("lbsdkv3".equals("ycsdkv3")){
            LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_user_register_yc"), this);
        }else {
            // The two string literals compared above differ, so this branch is the one that runs
            // and the lb_sdk register layout is inflated.
            LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "lb_sdk_include_user_register"), this);
        }

        // 组件
        ll_uRegisterAccount = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_uRegisterAccount"));
        et_uRegisterAccount = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_uRegisterAccount"));
        et_uRegisterPwd = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_uRegisterPwd"));
        ll_uRegisterBackLogin = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_uRegisterBackLogin"));
        btn_uRegisterSubmit = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_uRegisterSubmit"));
        iv_show_pwd = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_show_pwd"));
        ll_uRegisterMobileRegister = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_uRegisterMobileRegister"));
        tv_login_title = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_login_title"));
        ll_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_agree"));
        cb_select_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "cb_select_agree"));
        lcstv_agree = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "lcstv_agree"));

        // All five listeners are this view; onClick tells them apart by comparing the clicked
        // view's id with each bound control's id.
        ll_uRegisterBackLogin.setOnClickListener(this);
        btn_uRegisterSubmit.setOnClickListener(this);
        iv_show_pwd.setOnClickListener(this);
        ll_uRegisterMobileRegister.setOnClickListener(this);
        cb_select_agree.setOnClickListener(this);

        tv_login_title.setText("用户注册");

        // 开启手机号注册入口
        ll_uRegisterMobileRegister.setVisibility(SdkConstants.SDK_OPEN_REGISTER_MOBILE ? VISIBLE : GONE);

        // switchUI runs once here, before any generated values arrive, so both fields start empty
        // and the password starts in plain text.
        switchUI();

        // 用户协议 隐私政策
        setTextSpanClick();
    }

    /**
     * Builds the agreement sentence by setting the leading text and then appending three spans in
     * order: the user agreement title, the joining word and the privacy title. Only the two
     * bracketed titles open a page.
     */
    private void setTextSpanClick() {
        // 我已阅读并同意
        lcstv_agree.setText("我已阅读并同意");


        // 《用户协议》
        SpannableString agreeSs = new SpannableString("《用户协议》");
        // 设置可点击文字
        agreeSs.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 跳转用户协议
                openPage(WebUrls.getWebUserAgree(), "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
                if ("lbsdkv3".equals("ycsdkv3")){
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_2bacdc"))); // 设置颜色 2BACDC
                }else {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_e27310"))); // 设置颜色 e27310
                }
            }
        }, 0, agreeSs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the pressed span from being painted with the default
        // selection colour behind it.
        lcstv_agree.setHighlightColor(Color.TRANSPARENT);
        lcstv_agree.append(agreeSs);

        // 和
        SpannableString andSs = new SpannableString(" 和 ");
        // 设置可点击文字
        andSs.setSpan(new ClickableSpan() {
            // This span is here only so the joining word gets its own colour through
            // updateDrawState; its click does nothing.
            @Override
            public void onClick(View view) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
                if ("lbsdkv3".equals("ycsdkv3")){
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_6c82a2"))); // 设置颜色 6c82a2
                }else {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_515463"))); // 设置颜色 515463
                }
            }
        }, 0, andSs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lcstv_agree.setHighlightColor(Color.TRANSPARENT);
        lcstv_agree.append(andSs);


        // 《隐私政策》
        SpannableString privacySs = new SpannableString("《隐私政策》");
        // 设置可点击文字
        privacySs.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // 跳转隐私政策
                openPage(WebUrls.getWebPrivacyAgree(), "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
                if ("lbsdkv3".equals("ycsdkv3")){
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_2bacdc"))); // 设置颜色 2BACDC
                }else {
                    ds.setColor(getResources().getInteger(ResourcesUtils.getIdByName(mActivity, "color", "dk_sdk_e27310"))); // 设置颜色 e27310
                }
            }
        }, 0, privacySs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lcstv_agree.setHighlightColor(Color.TRANSPARENT);
        lcstv_agree.append(privacySs);

        //让TextView能够响应onTouch事件
        lcstv_agree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * @param url   URL
     * @param title 页面标题
     */
    private void openPage(String url, String title) {
        // 对url进行封装
        HttpRequest http = new HttpRequest(url, GsonUtils.getGson().toJson(new WebRequestBean()));
        // 拼接参数到webview的url
        String pageUrlFull = CommonHelper.getUrlObjectParams(http.getHttpParams().getParams());
        // 直接打开网页
        DkWebActivity.openActivity(mActivity, url, title, pageUrlFull, false, true);
    }


    /**
     * Every switch to VISIBLE resets the agreement tick, requests a fresh generated account and
     * password, and reports event c. Other visibility values only pass through to the superclass.
     * For example, a user who unticks the box, leaves for the login view and comes back sees it
     * ticked again, with new credentials in the fields.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            // 每次注册前都勾选
            isCheckAgree = true;
            cb_select_agree.setChecked(isCheckAgree);

            // 生成新的账号和密码
            getRegisterOne();

            EventHelper.report(EventHelper.Event.c);
        }
    }

    /**
     * UI 设计
     */
    private void switchUI() {
        // Keeps the account field editable and its row background transparent, and shows a hint
        // describing the expected account format.
        et_uRegisterAccount.setEnabled(true);
        ll_uRegisterAccount.setBackgroundColor(Color.TRANSPARENT);
        et_uRegisterAccount.setHint("6位以上字母或数字或其组合");

        // 默认信息清空
        et_uRegisterAccount.setText("");
        et_uRegisterPwd.setText("");
        // Plain-text mode is the starting state, so showPwd is set to true to match what the field
        // now displays.
        et_uRegisterPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        showPwd = true;// 默认明文
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ll_uRegisterBackLogin.getId()) {
            // 返回登录页
            viewStackManager.showView(viewStackManager.getViewByClass(DkLoginView.class));
        } else if (view.getId() == btn_uRegisterSubmit.getId()) {
            // When CommonHelper.isFastDoubleClick reports a rapid repeat tap, the click is
            // dropped, so a quick double press does not start two submissions.
            if (CommonHelper.isFastDoubleClick()) return;
            // 提交注册
            submitRegister();
        } else if (view.getId() == iv_show_pwd.getId()) {
            // 切换密码显示状态
            if (showPwd) {
                // showPwd being true means the password is currently readable, so this branch
                // masks it and sets showPwd to false. The other branch does the reverse, and the
                // two branches swap the icon between the lb_sdk_sdk_pwd_show and
                // lb_sdk_sdk_pwd_hide drawables.
                iv_show_pwd.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable", "lb_sdk_sdk_pwd_show"));
                et_uRegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showPwd = false;
            } else {
                iv_show_pwd.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable", "lb_sdk_sdk_pwd_hide"));
                et_uRegisterPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPwd = true;
            }
        } else if (view.getId() == ll_uRegisterMobileRegister.getId()) {
            // 跳转手机号注册页面
            viewStackManager.showView(viewStackManager.getViewByClass(DkMobileRegisterView.class));
        } else if (view.getId() == cb_select_agree.getId()) {
            // By the time this runs, the CheckBox has already toggled itself. setChecked then
            // forces it to the newly flipped flag, so the flag and the box stay equal even if they
            // had drifted apart.
            if (isCheckAgree) {
                // 如果当前是勾选状态，则取消勾选
                isCheckAgree = false;
                cb_select_agree.setChecked(isCheckAgree);
            } else {
                // 如果当前是未勾选状态，则勾选
                isCheckAgree = true;
                cb_select_agree.setChecked(isCheckAgree);
            }
        }
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        // Both values are trimmed, so spaces typed or pasted at either end are neither validated
        // nor sent.
        String account = et_uRegisterAccount.getText().toString().trim();
        String password = et_uRegisterPwd.getText().toString().trim();
        // 用户名正则
        if (!RegexUtils.isMatchAccount(account)) {
            ToastHelper.s("账号只能由6到16位英文或数字组成");
            return;
        }
        // 简单密码判断
        if (RegexUtils.isSimplePassword(password)) {
            // This check runs before the format check. A password that is both too simple and
            // badly formed therefore gets this message, and the format message is never shown for
            // it.
            ToastHelper.s("密码太简单，请重新输入");
            return;
        }
        // 密码正则
        if (!RegexUtils.isMatchPassword(password)) {
            ToastHelper.s("密码只能由6到16位英文或数字组成");
            return;
        }

        // The agreement is checked after the field checks, so an invalid account or password is
        // reported before a missing tick. Each failed check shows one toast and returns without a
        // request.
        if (!isCheckAgree) {
            ToastHelper.s("请先阅读并勾选上方的协议");
            return;
        }

        // 请求接口
        showLoadingDialog();
        // This is reached only when all four checks pass. The loading dialog is shown before the
        // request starts, and the callbacks receive the account and password that the API passes
        // back.
        RegisterApi.getInstance().register(mActivity, account, password, new RegisterListener() {
            @Override
            public void onSuccess(String account, String password, RegisterResultBean data) {
                // 保存账号到手机相册
                CommonHelper.saveBitmapToAlbum(mActivity, DkUserNameRegisterView.this, account, new SaveAlbumListener() {
                    @Override
                    public void onSuccess() {
                        ToastHelper.s("账号已保存到手机相册");
                    }
                });

                // 回调注册成功
                mActivity.callBackRegisterSuccess(account, password);
                // The hosting activity is told about the new account before the returned user data
                // is stored through UserHelper.setUser. The save to the album runs with its own
                // listener, which shows a toast only when that save succeeds.
                UserHelper.setUser(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure, the server's message is shown as given. No other state in this view
                // changes, so the user can edit the fields and submit again.
                ToastHelper.s(msg);
            }
        });
    }

    /**
     * 生成用户名和密码
     */
    private void getRegisterOne() {
        // Requests generated credentials, passing the RegisterApi singleton alongside the
        // listener. On success, both fields are overwritten. If the returned password is empty, a
        // value from SdkUtils.createNumberRandom with length 8 replaces it, so the password field
        // is not left blank.
        UserHelper.registerOne(mActivity, new RegisterOneListener() {
            @Override
            public void onSuccess(RegisterOneResultBean data) {
                // 显示生成的用户名
                et_uRegisterAccount.setText(data.getUsername());

                // 显示生成的密码
                et_uRegisterPwd.setText(data.getPassword());
                // 对密码做下兼容处理 防空
                if (TextUtils.isEmpty(data.getPassword())) {
                    // 创建密码
                    et_uRegisterPwd.setText(SdkUtils.createNumberRandom(8));
                }

                // Event d is reported only after both fields have been filled, including the
                // fallback password.
                EventHelper.report(EventHelper.Event.d);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Only code 413 shows its message. Any other failure is silent and leaves the
                // fields as switchUI or an earlier successful call set them.
                if (code == 413) {
                    ToastHelper.s(msg);
                }
            }
        }, RegisterApi.getInstance());
    }
}
