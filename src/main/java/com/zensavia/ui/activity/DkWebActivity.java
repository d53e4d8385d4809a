package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import java.nio.charset.StandardCharsets;

/**
 * 网页
 */
public class DkWebActivity extends Activity {

    /**
     * @param urlParams  true：参数拼接到 url；false：以 POST 提交参数
     * @param showTitle  是否显示标题
     */
    public static void openActivity(Activity activity, String url, String title, String params, boolean urlParams, boolean showTitle) {
        activity.startActivity(new Intent(activity, DkWebActivity.class).putExtra("url", url).putExtra("title", title)
                .putExtra("params", params).putExtra("urlParams", urlParams).putExtra("showTitle", showTitle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("showTitle", true)) {
            setTitle(intent.getStringExtra("title"));
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = intent.getStringExtra("url");
        String params = intent.getStringExtra("params");
        if (intent.getBooleanExtra("urlParams", false)) {
            webView.loadUrl(params.isEmpty() ? url : url + "?" + params);
        } else {
            webView.postUrl(url, params.getBytes(StandardCharsets.UTF_8));
        }
    }
}
