/*
 * Pins the DateUtils2 conversions with fixed instants built in the default time zone. The tests
 * cover month start and end, including a leap February and December, elapsed-seconds durations,
 * and the string formatters that turn millisecond text into dates and leave other text alone.
 */
package app.common.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** The wallet's month filter and the shown times rest on these. */
public class DateUtils2Test {
    /**
     * month is a zero-based Calendar constant, and the result is in the default time zone, the
     * same zone the formatters use.
     */
    private static long at(int year, int month, int day, int hour, int minute, int second, int ms) {
        Calendar c = Calendar.getInstance();
        // clear() first, so the fields not set below are zero and not the current time.
        c.clear();
        c.set(year, month, day, hour, minute, second);
        c.set(Calendar.MILLISECOND, ms);
        return c.getTimeInMillis();
    }

    @Test
    public void monthBoundsSpanTheWholeMonthOfTheDate() {
        Calendar leapDay = Calendar.getInstance();
        leapDay.setTimeInMillis(at(2024, Calendar.FEBRUARY, 10, 15, 30, 0, 0));
        assertEquals(at(2024, Calendar.FEBRUARY, 1, 0, 0, 0, 0), DateUtils2.startOfMonth(leapDay.getTime()));
        // In 2024 February ends on the 29th, and the end is the month's last millisecond,
        // 23:59:59.999.
        assertEquals(at(2024, Calendar.FEBRUARY, 29, 23, 59, 59, 999), DateUtils2.endOfMonth(leapDay.getTime()));
        Calendar december = Calendar.getInstance();
        december.setTimeInMillis(at(2023, Calendar.DECEMBER, 31, 23, 0, 0, 0));
        // The last hour of December still ends in December instead of rolling into the next year.
        assertEquals(at(2023, Calendar.DECEMBER, 31, 23, 59, 59, 999), DateUtils2.endOfMonth(december.getTime()));
    }

    @Test
    public void durationsShowHoursMinutesAndSeconds() {
        // 3725 seconds is 1 h 2 min 5 s.
        assertEquals("01:02:05", DateUtils2.formatDuration(3725));
        // Hours do not wrap at 24: 90000 seconds shows as 25 hours.
        assertEquals("25:00:00", DateUtils2.formatDuration(90000));
    }

    @Test
    public void timestampsAreFormattedAndOtherTextIsKept() {
        long t = at(2021, Calendar.MARCH, 4, 5, 6, 7, 0);
        // Timestamps arrive as millisecond strings.
        assertEquals("2021-03-04", DateUtils2.formatDate(String.valueOf(t)));
        assertEquals("2021/03/04 05:06:07", DateUtils2.formatDateTimeSlash(String.valueOf(t)));
        assertEquals("2021年03月", DateUtils2.formatYearMonth(String.valueOf(t)));
        // Non-numeric text comes back as it was, and empty text stays empty.
        assertEquals("永久", DateUtils2.formatDate("永久"));
        assertEquals("", DateUtils2.formatMonthDay(""));
    }
}
