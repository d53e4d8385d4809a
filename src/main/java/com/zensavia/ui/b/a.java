package com.zensavia.ui.b;

import java.util.LinkedHashMap;
import java.util.Map;

// 请求参数
public class a {

    private final Map<String, String> a = new LinkedHashMap<>();

    public Map<String, String> getParams() {
        return a;
    }
}
