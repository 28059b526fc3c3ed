/*
 * Formats timestamp strings as dates in the default time zone, creating a new SimpleDateFormat on
 * each call. The two-argument version and getTimeByFormat2 take seconds, while the one-argument
 * version takes milliseconds.
 */
package bririvio.newlife.utils;

public class DateTools {
    public static String getTimeByFormat(String time, String formatStyle) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(formatStyle);
        Long.valueOf(time);
        // time must fit in an int, and multiplying by 1000L widens it to long before the product
        // is formed.
        int lt = Integer.parseInt(time);
        String res = format.format(new java.util.Date(lt * 1000L));
        return res;
    }
    public static String getTimeByFormat(String time) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy年MM月dd日");
        Long lt = Long.valueOf(time);
        String res = format.format(new java.util.Date(lt));
        return res;
    }
    // 10位秒
    public static String getTimeByFormat2(String time) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy年MM月dd日");
        int lt = Integer.parseInt(time);
        String res = format.format(new java.util.Date((long)lt * 1000));
        return res;
    }
}
