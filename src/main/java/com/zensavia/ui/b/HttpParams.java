/*
 * Keeps request parameters in insertion order; getParams exposes the live map for callers to fill.
 */
package com.zensavia.ui.b;

import java.util.LinkedHashMap;
import java.util.Map;

// 请求参数
public class HttpParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public Map<String, String> getParams() {
        return params;
    }
}
