/*
 * Checks account and password text: both follow one 6-to-16 letters-or-digits rule, and a separate
 * test flags passwords built from a single repeated step.
 */
package com.zensavia.sdk.utils;

public class RegexUtils {

    // 6到16位英文或数字
    public static boolean isMatchAccount(String account) {
        return account.matches("[A-Za-z0-9]{6,16}");
    }

    public static boolean isMatchPassword(String password) {
        return isMatchAccount(password);
    }

    // 简单密码：全部相同，或逐位加一/减一（如 111111、123456、654321、abcdef）
    public static boolean isSimplePassword(String password) {
        if (password.length() < 2) return false;
        int step = password.charAt(1) - password.charAt(0);
        // "acegik" has step 2 and returns false here, so it is not simple.
        if (Math.abs(step) > 1) return false;
        for (int i = 2; i < password.length(); i++) {
            if (password.charAt(i) - password.charAt(i - 1) != step) return false;
        }
        return true;
    }
}
