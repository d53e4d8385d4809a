package com.zensavia.sdk.utils;

import java.security.SecureRandom;

public class SdkUtils {

    private static final SecureRandom random = new SecureRandom();

    /**
     * 生成指定位数的数字串
     */
    public static String createNumberRandom(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
