package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

// 网页
public class DkWebActivity extends Activity {

    // urlParams：参数拼接到 url，否则 POST 提交；showTitle：显示标题
    public static void openActivity(Activity activity, String url, String title, String params, boolean urlParams, boolean showTitle) {
        activity.startActivity(new Intent(activity, DkWebActivity.class).putExtra("url", url).putExtra("title", title)
                .putExtra("params", params).putExtra("urlParams", urlParams).putExtra("showTitle", showTitle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("showTitle", true)) setTitle(intent.getStringExtra("title"));
        else requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = intent.getStringExtra("url"), params = intent.getStringExtra("params");
        if (intent.getBooleanExtra("urlParams", false)) webView.loadUrl(url + "?" + params);
        else webView.postUrl(url, params.getBytes());
    }
}
