/*
 * Small string helpers for display: null to empty text, a blank check, trimming trailing decimal
 * zeros, and comparing two yyyy/MM/dd dates.
 */
package bririvio.newlife.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 字符串处理
 */
public class ToolString {

    /**
     * null 显示为空串，其它原样返回
     */
    public static String setNUllText(String str) {
        return str == null ? "" : str;
    }

    /**
     * 不为 null 且不全是空白
     */
    public static boolean isNoBlankAndNoNull(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * 去掉小数末尾多余的 0：例如 "12.50" 为 "12.5"，"12.00" 为 "12"，"100" 不变。null 为 ""。
     */
    public static String clearZero(String number) {
        if (number == null) {
            return "";
        }
        String s = number.trim();
        // Without a decimal point, zeros are significant, so "100" keeps them.
        if (s.indexOf('.') < 0) {
            return s;
        }
        // "12.00" becomes "12." here and loses the dot below. "0.0" ends up as "0".
        s = s.replaceAll("0+$", "");
        if (s.endsWith(".")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * 日期 yyyy/MM/dd：结束日期不早于开始日期时返回 true（同一天也是 true）。无法解析时返回 false。
     */
    public static boolean compareDate(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        try {
            // Example: start "2020/01/05" and end "2020/01/05" are equal, not before, so the
            // result is true. An end of "2020/01/04" gives false.
            return !format.parse(end).before(format.parse(start));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
