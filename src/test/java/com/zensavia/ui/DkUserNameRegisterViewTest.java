package com.zensavia.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.RegexUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.view.login.DkLoginView;
import com.zensavia.ui.view.login.DkMobileRegisterView;
import com.zensavia.ui.view.login.DkUserNameRegisterView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class DkUserNameRegisterViewTest {

    private static HttpServer server;

    // the fake clock starts again each test, while the SDK remembers its last tap: taps move it past all earlier ones
    private static long clock;

    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() {
        SdkConstants.SDK_SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        SdkConstants.SDK_OPEN_REGISTER_MOBILE = true;
    }

    private DkLoginActivity open() {
        DkLoginActivity login = Robolectric.buildActivity(DkLoginActivity.class).setup().get();
        activity = login;
        await(() -> text("et_uRegisterAccount").length() > 0);
        return login;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(String name) {
        return (T) activity.findViewById(ResourcesUtils.getIdByName(activity, "id", name));
    }

    private String text(String name) {
        return this.<TextView>view(name).getText().toString();
    }

    private void submit() {
        clock = Math.max(clock, SystemClock.elapsedRealtime()) + 10_000;
        ShadowSystemClock.advanceBy(Duration.ofMillis(clock - SystemClock.elapsedRealtime()));
        view("btn_uRegisterSubmit").performClick();
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void openingFillsGeneratedAccount() {
        open();
        assertEquals("用户注册", text("tv_login_title"));
        assertTrue(this.<CheckBox>view("cb_select_agree").isChecked());
        assertTrue(RegexUtils.isMatchAccount(text("et_uRegisterAccount")));
        assertFalse(text("et_uRegisterPwd").isEmpty());
        assertEquals(Arrays.asList("c", "d"), ShadowLog.getLogsForTag("DkSdkEvent").stream().map(l -> l.msg).toList());
    }

    @Test
    public void iconTogglesPasswordVisibility() {
        open();
        ImageView icon = view("iv_show_pwd");
        EditText pwd = view("et_uRegisterPwd");
        icon.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
        assertEquals(ResourcesUtils.getIdByName(activity, "drawable", "lb_sdk_sdk_pwd_show"), shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        assertEquals(ResourcesUtils.getIdByName(activity, "drawable", "lb_sdk_sdk_pwd_hide"), shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void untickedAgreementBlocksRegisterAndDoubleTapIsDropped() {
        open();
        CheckBox agree = view("cb_select_agree");
        agree.performClick();
        assertFalse(agree.isChecked());
        submit();
        assertEquals("请先阅读并勾选上方的协议", ShadowToast.getTextOfLatestToast());
        view("btn_uRegisterSubmit").performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        agree.performClick();
        assertTrue(agree.isChecked());
    }

    @Test
    public void registerSavesAlbumAndReturnsAccount() {
        DkLoginActivity login = open();
        ShadowContentResolver resolver = shadowOf(login.getContentResolver());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // the first insert of a resolver without a provider gets id 1
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png);
        String account = text("et_uRegisterAccount"), password = text("et_uRegisterPwd");
        submit();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(login::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        assertEquals(account, result.getStringExtra("account"));
        assertEquals(password, result.getStringExtra("password"));
        assertEquals(account + ".png", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png.toByteArray(), 4));
        assertEquals("账号已保存到手机相册", ShadowToast.getTextOfLatestToast());

        open();
        this.<EditText>view("et_uRegisterAccount").setText(account);
        submit();
        awaitToast("该账号已被注册");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerWithoutServerShowsError() {
        open();
        SdkConstants.SDK_SERVER_URL = "http://127.0.0.1:1";
        submit();
        awaitToast("网络连接失败，请稍后重试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void accountAndPasswordRules() {
        open();
        EditText account = view("et_uRegisterAccount"), pwd = view("et_uRegisterPwd");
        account.setText("abc12");
        submit();
        assertEquals("账号只能由6到16位英文或数字组成", ShadowToast.getTextOfLatestToast());
        account.setText("abcdefgh12345678");
        pwd.setText("654321");
        submit();
        assertEquals("密码太简单，请重新输入", ShadowToast.getTextOfLatestToast());
        pwd.setText("abc_1234");
        submit();
        assertEquals("密码只能由6到16位英文或数字组成", ShadowToast.getTextOfLatestToast());

        assertFalse(RegexUtils.isMatchAccount("abcdefgh123456789"));
        assertTrue(RegexUtils.isSimplePassword("111111"));
        assertTrue(RegexUtils.isSimplePassword("abcdef"));
        assertFalse(RegexUtils.isSimplePassword("121212"));
        assertFalse(RegexUtils.isSimplePassword("135790"));
    }

    @Test
    public void agreementLinksOpenServerPages() {
        open();
        TextView agree = view("lcstv_agree");
        ClickableSpan[] spans = ((Spanned) agree.getText()).getSpans(0, agree.length(), ClickableSpan.class);
        String[][] pages = {{"/web/userAgree", "用户协议"}, {"/web/privacyAgree", "隐私政策"}};
        for (int i = 0; i < 2; i++) {
            spans[i * 2].onClick(agree);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(SdkConstants.SDK_SERVER_URL + pages[i][0], intent.getStringExtra("url"));
            DkWebActivity web = Robolectric.buildActivity(DkWebActivity.class, intent).setup().get();
            assertEquals(pages[i][1], web.getTitle());
            // the params are posted, not loaded as a query
            WebView webView = (WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertNull(shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void backToLoginAndMobileRegister() {
        open();
        view("ll_uRegisterBackLogin").performClick();
        assertEquals(View.VISIBLE, visibility(DkLoginView.class));
        assertEquals(View.GONE, visibility(DkUserNameRegisterView.class));
        view("ll_uRegisterMobileRegister").performClick();
        assertEquals(View.VISIBLE, visibility(DkMobileRegisterView.class));
        assertEquals(View.GONE, visibility(DkLoginView.class));

        SdkConstants.SDK_OPEN_REGISTER_MOBILE = false;
        open();
        assertEquals(View.GONE, view("ll_uRegisterMobileRegister").getVisibility());
    }

    private int visibility(Class<?> type) {
        return ((DkLoginActivity) activity).viewStackManager.getViewByClass(type).getVisibility();
    }
}
