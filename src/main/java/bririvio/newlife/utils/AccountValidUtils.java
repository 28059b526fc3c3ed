/*
 * Offers one static check of a mobile number's format against a precompiled pattern.
 */
package bririvio.newlife.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 账号相关的格式校验
 */
public class AccountValidUtils {

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // Trimming first lets " 13812345678 " pass, while a blank string trims to empty and fails.
        return MOBILE.matcher(mobile.trim()).matches();
    }
}
