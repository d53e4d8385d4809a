/*
 * Shows a web page in a bare WebView under the given title: openActivity puts url, title and
 * params in the launch intent, and onCreate posts params as the request body to url.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

// 网页：带标题，以 POST 提交参数
public class DkWebActivity extends Activity {

    public static void openActivity(Activity activity, String url, String title, String params, boolean urlParams, boolean showTitle) {
        activity.startActivity(new Intent(activity, DkWebActivity.class).putExtra("url", url).putExtra("title", title).putExtra("params", params));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        // The body bytes use the platform default charset.
        webView.postUrl(getIntent().getStringExtra("url"), getIntent().getStringExtra("params").getBytes());
    }
}
