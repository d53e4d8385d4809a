/*
 * Turns a flat JSON object into a form POST: each top-level field becomes a string parameter, and
 * post sends them URL-encoded and returns the reply as UTF-8 text.
 */
package com.zensavia.ui.b;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zensavia.ui.helper.CommonHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

// SDK 请求：地址和由 JSON 字段组成的参数
public class HttpRequest {

    private final String url;
    private final HttpParams httpParams = new HttpParams();

    public HttpRequest(String url, String json) {
        this.url = url;
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            // getAsString needs primitive values, so a field holding a JSON object throws here.
            httpParams.getParams().put(entry.getKey(), entry.getValue().getAsString());
        }
    }

    public HttpParams getHttpParams() {
        return httpParams;
    }

    // 以表单 POST 参数，返回响应内容
    public String post() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setDoOutput(true);
        connection.getOutputStream().write(CommonHelper.getUrlObjectParams(httpParams.getParams()).getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException on an HTTP error status, so only successful replies
        // come back as text.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
