/*
 * Runs the register calls off the UI thread: request posts a field map as a form to SDK_SERVER_URL
 * plus a path on a new thread, reads the {code, msg, data} reply, then on the UI thread closes the
 * shared loading dialog and calls the success or failure consumer. registerOne sends no fields;
 * register sends username and password.
 */
package com.zensavia.ui.b;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.c.RegisterListener;
import com.zensavia.ui.c.RegisterOneListener;
import com.zensavia.ui.view.login.DkBaseView;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

// 注册接口：后台线程请求，主线程回调
public class RegisterApi {

    private static final RegisterApi instance = new RegisterApi();

    public static RegisterApi getInstance() {
        return instance;
    }

    // 生成账号和密码
    public void registerOne(Activity activity, RegisterOneListener listener) {
        request(activity, "/user/registerOne", Map.of(), RegisterOneResultBean.class, listener::onSuccess, listener::onFailed);
    }

    // 提交注册
    public void register(Activity activity, String account, String password, RegisterListener listener) {
        // The lambda captures the submitted pair because RegisterResultBean carries only uid and
        // username; Map.of rejects null, so a null account or password throws here on the caller's
        // thread.
        request(activity, "/user/register", Map.of("username", account, "password", password), RegisterResultBean.class,
                data -> listener.onSuccess(account, password, data), listener::onFailed);
    }

    // 响应 {code, msg, data}，code 为 0 表示成功；请求结束时关闭加载框
    private <T> void request(Activity activity, String path, Map<String, String> params, Class<T> type, Consumer<T> success, BiConsumer<Integer, String> failed) {
        // The map round-trips through Gson to a JSON string and back into HttpRequest's
        // parameters, posted in Map.of's unspecified order.
        HttpRequest request = new HttpRequest(SdkConstants.SDK_SERVER_URL + path, GsonUtils.getGson().toJson(params));
        new Thread(() -> {
            Runnable callback;
            try {
                JsonObject json = JsonParser.parseString(request.post()).getAsJsonObject();
                int code = json.get("code").getAsInt();
                String msg = json.get("msg").getAsString();
                T data = GsonUtils.getGson().fromJson(json.get("data"), type);
                // A reply missing code or msg, text that is not a JSON object, or any I/O error
                // ends in the catch as code -1; a missing data field decodes to null.
                callback = code == 0 ? () -> success.accept(data) : () -> failed.accept(code, msg);
            } catch (Exception ex) {
                callback = () -> failed.accept(-1, "网络连接失败，请稍后重试");
            }
            // Copied to an effectively final local, since callback is assigned in two branches and
            // cannot be captured itself.
            Runnable result = callback;
            activity.runOnUiThread(() -> {
                DkBaseView.dismissLoadingDialog();
                result.run();
            });
        }).start();
    }
}
