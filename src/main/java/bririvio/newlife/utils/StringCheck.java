/*
 * Validates user input: blank strings, punctuation in names, mainland mobile numbers, and 15- or
 * 18-digit ID numbers. For 18-digit IDs it also checks the final check character.
 */
package bririvio.newlife.utils;

import java.util.regex.Pattern;

/**
 * 输入内容的校验
 */
public class StringCheck {

    /**
     * Example: "13812345678" matches. "12812345678" fails because the second digit must be 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 18 位身份证：6 位地区码 + 出生日期 yyyyMMdd + 3 位顺序码 + 校验位（数字或 X）
     */
    private static final Pattern ID_18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");

    /**
     * 15 位（老）身份证：6 位地区码 + 出生日期 yyMMdd + 3 位顺序码
     */
    private static final Pattern ID_15 = Pattern.compile(
            "^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");

    /**
     * 标点和符号；少数民族姓名中的间隔号“·”不算
     */
    private static final Pattern PUNCTUATION = Pattern.compile("[\\p{P}\\p{S}&&[^·]]");

    /**
     * The weights apply to the first 17 digits in order. The weighted sum mod 11 indexes
     * ID_CHECK_CODES.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * null、只有空白，或服务器返回的字符串 "null"，都算空
     */
    public static boolean isEmptyString(String str) {
        // The "null" comparison is case-sensitive, so "NULL" is not treated as empty.
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    /**
     * 是否含有标点或特殊符号（用于姓名校验）
     */
    public static boolean hasPString(String str) {
        // find() succeeds on any single punctuation or symbol character anywhere in the string.
        return str != null && PUNCTUATION.matcher(str).find();
    }

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 身份证号：15 位，或 18 位且最后一位校验码正确
     */
    public static boolean isIDNumber(String id) {
        if (id == null) {
            return false;
        }
        id = id.trim();
        // 15-digit numbers pass on their format alone; they have no check character.
        if (ID_15.matcher(id).matches()) {
            return true;
        }
        if (!ID_18.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        // ID_18 has already matched, so the first 17 characters are digits. Example: a weighted
        // sum of 189 gives 189 % 11 = 2, so the last character must be 'X'.
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // toUpperCase lets a lowercase 'x' pass as 'X'.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }
}
