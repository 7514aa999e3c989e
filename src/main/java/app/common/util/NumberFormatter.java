/*
 * Display formatting for numbers. Most methods divide an integer amount by 100 and show two
 * decimals, and large counts are abbreviated with the 万 unit. All of them use DecimalFormat, which
 * rounds half-even by default, except formatYuanRounded, which rounds half-up.
 */
package app.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatter {
    /**
     * Below 10000 the value is divided by 100. From 10000 up it is divided by 1,000,000 and
     * suffixed with 万, e.g. 9999 gives "99.99" and 1500000 gives "1.50万".
     */
    public static String formatCount(long count) {
        if (count < 10000) {
            return formatYuan(count);
        } else {
            return formatMillion(count) + "万";
        }
    }

    public static String formatYuanFromInt(int count) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(((double) count) / 100);
    }

    public static String formatYuan(long count) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(((double) count) / 100);
    }

    public static String formatMillion(long count) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(((double) count) / 1000000);
    }

    /**
     * BigDecimal divides exactly by 100 before half-up rounding, e.g. "12345" gives "123.45" and
     * "5" gives "0.05". Null or non-numeric input is caught and returned as it is.
     */
    public static String formatYuanRounded(String bStr) {
        try {
            BigDecimal value = new BigDecimal(bStr).divide(new BigDecimal("100"));
            DecimalFormat fnum = new DecimalFormat("0.00");
            fnum.setRoundingMode(RoundingMode.HALF_UP);
            return fnum.format(value);
        } catch (Exception e) {
        }

        return bStr;
    }

    /**
     * Whole values lose their decimals, e.g. 3.0 gives "3". Other values use Double's own text,
     * e.g. 2.5 gives "2.5", with no rounding.
     */
    public static String formatDouble(Double count) {
        if (count % 1 == 0) {
            DecimalFormat df = new DecimalFormat("#0");
            return df.format(count);
        } else {
            return "" + count;
        }
    }

    /**
     * Below 10000 the float's own text is returned, e.g. 12.5 gives "12.5". From 10000 up the
     * value is divided by 10000 and shown with two decimals and no unit, e.g. 25000 gives "2.50".
     */
    public static String formatFloatCount(float count) {
        if (count < 10000) {
            return "" + count;
        } else {
            double c2f = count / 10000.0;
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(Float.valueOf("" + c2f));
        }
    }

    /**
     * Same output shape as formatYuan, e.g. 1999 gives "19.99".
     */
    public static String formatYuanDecimal(long count) {
        double c2f = count / 100.0;
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(c2f);
    }
}
