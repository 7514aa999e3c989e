/*
 * Pins NumberFormatter's rendering of amounts in cents, rounded yuan, whole doubles and float
 * counts.
 */
package app.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Amounts arrive in cents; prices and counts are shown from them. */
public class NumberFormatterTest {
    @Test
    public void countsBelowTenThousandCentsShowYuanAboveInTenThousands() {
        // 5000 cents is 50.00 yuan; below 10000 cents the value shows in yuan with two decimals.
        assertEquals("50.00", NumberFormatter.formatCount(5000));
        assertEquals("99.99", NumberFormatter.formatCount(9999));
        // 25000 cents is 250 yuan, that is 0.025 in ten thousands, shown rounded as 0.03万.
        assertEquals("0.03万", NumberFormatter.formatCount(25000));
        // 123456789 cents is 1234567.89 yuan, or 123.4567… in ten thousands, rounded to 123.46万.
        assertEquals("123.46万", NumberFormatter.formatCount(123456789));
    }

    @Test
    public void roundedYuanRoundsHalfUpAndKeepsWhatIsNoNumber() {
        assertEquals("123.45", NumberFormatter.formatYuanRounded("12345"));
        // 0.5 cents is 0.005 yuan, which rounds half up to 0.01.
        assertEquals("0.01", NumberFormatter.formatYuanRounded("0.5"));
        assertEquals("面议", NumberFormatter.formatYuanRounded("面议"));
    }

    @Test
    public void wholeDoublesDropTheirDecimals() {
        assertEquals("3", NumberFormatter.formatDouble(3.0));
        assertEquals("3.5", NumberFormatter.formatDouble(3.5));
    }

    @Test
    public void floatCountsFromTenThousandShowInTenThousands() {
        // Below 10000 the float is printed as it is; from 10000 on it is divided by 10000 with two
        // decimals, so 25000 becomes 2.50.
        assertEquals("9999.0", NumberFormatter.formatFloatCount(9999f));
        assertEquals("2.50", NumberFormatter.formatFloatCount(25000f));
    }
}
