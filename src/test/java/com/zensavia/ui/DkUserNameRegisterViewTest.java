/*
 * Robolectric tests drive the username-register page of DkLoginActivity against an in-process
 * account server started once per class. Before each test, open points the SDK at it and builds a
 * fresh activity, waiting for the generated account. submit moves the fake clock past the
 * one-second repeat-tap guard, clicks submit and pumps the main looper until the expected toast
 * shows. Tests cover the generated form, the password toggle, album saving and the activity
 * result, the submit rules, the agreement link and page switching.
 */
package com.zensavia.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.*;
import android.provider.MediaStore.Images.Media;
import android.text.*;
import android.text.style.ClickableSpan;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import com.sun.net.httpserver.HttpServer;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.*;
import com.zensavia.ui.activity.*;
import com.zensavia.ui.view.login.*;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import stubs.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class DkUserNameRegisterViewTest {

    private static HttpServer server;
    // the fake clock restarts each test while the SDK keeps its last tap: 2^n s puts tap n past all earlier ones
    private static int taps;
    private DkLoginActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; open reads the real one.
        server = AccountServer.start(0);
    }

    @Before
    public void open() {
        // Set before building the activity, because RegisterApi reads the address when each
        // request is built.
        SdkConstants.SDK_SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(DkLoginActivity.class).setup().get();
        // The account field fills only after the reply is handled on the main looper, so each test
        // starts from a generated account.
        await(() -> text("et_uRegisterAccount").length() > 0);
    }

    private <T extends View> T view(String name) {
        return activity.findViewById(ResourcesUtils.getIdByName(activity, "id", name));
    }

    private String text(String name) {
        return this.<TextView>view(name).getText().toString();
    }

    private void type(String name, String text) {
        this.<EditText>view(name).setText(text);
    }

    private boolean shown(Class<?> page) {
        return activity.viewStackManager.getViewByClass(page).isShown();
    }

    private void submit(String toast) {
        // With taps at 2 before this call, it becomes 3 and the clock moves 8 s.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1L << ++taps));
        view("btn_uRegisterSubmit").performClick();
        // Waits for the toast rather than the click, since the reply returns from a background
        // thread through the looper.
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void await(BooleanSupplier done) {
        // Polls every 10 ms for up to 10 s of real time, idling the main looper each round so
        // callbacks posted by runOnUiThread run.
        for (long end = System.nanoTime() + 10_000_000_000L; !done.getAsBoolean(); LockSupport.parkNanos(10_000_000)) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void openingFillsGeneratedAccount() {
        assertEquals("用户注册", text("tv_login_title"));
        assertTrue(this.<CheckBox>view("cb_select_agree").isChecked());
        assertTrue(RegexUtils.isMatchAccount(text("et_uRegisterAccount")) && text("et_uRegisterPwd").length() > 0);
    }

    @Test
    public void iconTogglesPassword() {
        ImageView icon = view("iv_show_pwd");
        EditText pwd = view("et_uRegisterPwd");
        icon.performClick();
        // One tap gives hidden text and the show icon; a second returns to the visible-password
        // type.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
        assertEquals(ResourcesUtils.getIdByName(activity, "drawable", "lb_sdk_sdk_pwd_show"), shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
    }

    @Test
    public void registerSavesAlbumAndReturnsAccount() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Registered for the Uri the first image insert is expected to get, so the saved PNG lands
        // in png.
        shadowOf(activity.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, 1), png);
        String account = text("et_uRegisterAccount"), password = text("et_uRegisterPwd");
        submit("账号已保存到手机相册");
        // A PNG file starts with one signature byte followed by the ASCII letters PNG.
        assertEquals("PNG", png.toString().substring(1, 4));
        assertEquals(account + ".png", shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues().get(Media.DISPLAY_NAME));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(account + password, result.getStringExtra("account") + result.getStringExtra("password"));

        // A fresh activity talks to the same server, whose users persist, so submitting the
        // just-registered account gets the duplicate reply.
        open();
        type("et_uRegisterAccount", account);
        submit("该账号已被注册");
        // After a failed register the activity stays open and the loading dialog has been
        // dismissed.
        assertFalse(activity.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void submitRules() {
        type("et_uRegisterAccount", "abc12");
        submit("账号只能由6到16位英文或数字组成");
        type("et_uRegisterAccount", "abcdefgh12345678");
        type("et_uRegisterPwd", "654321");
        submit("密码太简单，请重新输入");
        type("et_uRegisterPwd", "abc_1234");
        submit("密码只能由6到16位英文或数字组成");
        // "121212" alternates +1 and -1 and "acegik" steps by 2, so neither counts as simple.
        assertFalse(RegexUtils.isSimplePassword("121212") || RegexUtils.isSimplePassword("acegik"));

        // Well formed and not simple, so only the agreement box, cleared by the next click, can
        // block this submit.
        type("et_uRegisterPwd", "abc1234");
        view("cb_select_agree").performClick();
        submit("请先阅读并勾选上方的协议");
        view("btn_uRegisterSubmit").performClick(); // a second tap at once is dropped
        // One toast from each of the four submits; the immediate second tap added none.
        assertEquals(4, ShadowToast.shownToastCount());
        view("cb_select_agree").performClick();
        assertTrue(this.<CheckBox>view("cb_select_agree").isChecked());
    }

    @Test
    public void agreementLinkPostsToServerPage() {
        TextView agree = view("lcstv_agree");
        ((Spanned) agree.getText()).getSpans(0, agree.length(), ClickableSpan.class)[0].onClick(agree);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SdkConstants.SDK_SERVER_URL + "/web/userAgree", intent.getStringExtra("url"));
        Activity web = Robolectric.buildActivity(DkWebActivity.class, intent).setup().get();
        assertEquals("用户协议", web.getTitle());
        assertNull(shadowOf((WebView) web.<ViewGroup>findViewById(android.R.id.content).getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void backToLoginAndMobileRegister() {
        view("ll_uRegisterBackLogin").performClick();
        assertTrue(shown(DkLoginView.class));
        view("ll_uRegisterMobileRegister").performClick();
        assertTrue(shown(DkMobileRegisterView.class) && !shown(DkLoginView.class));
        // Turned off only around open(), since the page reads it when built, and restored before
        // the assert so a failure cannot leak into other tests.
        SdkConstants.SDK_OPEN_REGISTER_MOBILE = false;
        open();
        SdkConstants.SDK_OPEN_REGISTER_MOBILE = true;
        assertEquals(View.GONE, view("ll_uRegisterMobileRegister").getVisibility());
    }
}
