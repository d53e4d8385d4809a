/*
 * Builds a string of random decimal digits, one per position, so leading zeros can occur; a length
 * of 0 or less gives "".
 */
package com.zensavia.sdk.utils;

import java.util.Random;

public class SdkUtils {

    // 生成指定位数的数字串
    public static String createNumberRandom(int length) {
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < length; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }
}
