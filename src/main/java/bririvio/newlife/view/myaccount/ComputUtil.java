/*
 * Formats money values as text, rounding half-up to two decimals or to a whole number; comput
 * supplies the quotient that the two-argument overload formats.
 */
package bririvio.newlife.view.myaccount;

import java.math.BigDecimal;

public class ComputUtil {
    public static String getDecimalString(double divisor, double dividend) {
        return getDecimalString(comput(divisor, dividend));
    }

    public static String getDecimalString(double src) {
        try {
            BigDecimal bigDecimal = BigDecimal.valueOf(src);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            double _src = bigDecimal.doubleValue();
            String rt = String.valueOf(_src);
            // x is the digit count after the point plus one: 3.5 gives "3.5", x is 2, so the
            // result is "3.50"; 3.456 becomes 3.46 and uses toPlainString.
            int x = rt.length() - rt.indexOf(".");
            if (x == 2) {
                rt += "0";
            } else {
                rt = bigDecimal.toPlainString();
            }
            return rt;
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String getDecimalIntString(double src) {
        try {
            BigDecimal bigDecimal = new BigDecimal(src);
            bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
            return String.valueOf(bigDecimal.intValue());
        } catch (NumberFormatException e) {
            return "";
        }
    }


    public static double comput(double divisor, double dividend) {
        double rs = divisor / dividend;
        return rs;
    }
}
