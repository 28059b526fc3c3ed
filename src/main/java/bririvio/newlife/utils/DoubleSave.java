/*
 * Rounds to two decimals: doubleSaveTwo rounds half-up through BigDecimal, so 2.345 becomes 2.35,
 * while formatDouble returns a fixed two-decimal string.
 */
package bririvio.newlife.utils;

import java.math.BigDecimal;

public class DoubleSave {
    public static double doubleSaveTwo(double num) {
        BigDecimal bigDecimal = BigDecimal.valueOf(num);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String formatDouble(double dou) {
        String str = String.format("%.2f", dou);
        return str;
    }
}
