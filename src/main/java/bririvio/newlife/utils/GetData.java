/*
 * Formats the current clock into several fixed patterns through one shared helper and builds
 * random alphanumeric strings. Each call reads the clock again, so two calls made around midnight
 * can return different days.
 */
package bririvio.newlife.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 当前时间的各种格式，以及随机字符串
 */
public class GetData {

    private static String format(String pattern) {
        // A new SimpleDateFormat on each call uses the default locale and time zone and is never
        // shared between threads.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * 完整时间，例如 2024-05-06 13:07:09（订单时间）
     */
    public static String getDataTime() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 日期，例如 2024-05-06（订单的查询日期）
     */
    public static String getYYMMDDTime() {
        return format("yyyy-MM-dd");
    }

    /**
     * 不带分隔符的日期，例如 20240506（单号、挂单号的日期部分）
     */
    public static String getYYMMDD() {
        return format("yyyyMMdd");
    }

    /**
     * 不带分隔符的日期和时间，例如 20240506130709
     */
    public static String getYYMMDDNoSpellingTime() {
        return format("yyyyMMddHHmmss");
    }

    /**
     * 时分秒，例如 13:07:09
     */
    public static String getHHmmssTimet() {
        return format("HH:mm:ss");
    }

    /**
     * length 位由大小写字母和数字组成的随机字符串
     */
    public static String getStringRandom(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        // Each position picks one of the 62 characters independently; length 0 returns an empty
        // string, and a negative length makes the StringBuilder constructor throw.
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
