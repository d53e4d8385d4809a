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
public class b {

    private final String a;
    private final a b = new a();

    public b(String url, String json) {
        a = url;
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            b.getParams().put(entry.getKey(), entry.getValue().getAsString());
        }
    }

    public a getHttpParams() {
        return b;
    }

    // 以表单 POST 参数，返回响应内容
    public String a() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(a).openConnection();
        connection.setConnectTimeout(10000);
        connection.setDoOutput(true);
        connection.getOutputStream().write(CommonHelper.getUrlObjectParams(b.getParams()).getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
