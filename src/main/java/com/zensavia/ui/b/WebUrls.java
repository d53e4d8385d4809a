/*
 * Builds the agreement page addresses from SDK_SERVER_URL at call time, so a changed server
 * address applies to later calls.
 */
package com.zensavia.ui.b;

import com.zensavia.sdk.constant.SdkConstants;

// 网页地址
public class WebUrls {

    // 用户协议
    public static String getWebUserAgree() {
        return SdkConstants.SDK_SERVER_URL + "/web/userAgree";
    }

    // 隐私政策
    public static String getWebPrivacyAgree() {
        return SdkConstants.SDK_SERVER_URL + "/web/privacyAgree";
    }
}
