/*
 * Static helpers that turn epoch-millisecond timestamps, passed as strings or numbers, into
 * display text in several dash, slash and Chinese-unit patterns, and that compute month bounds and
 * second-based durations. Most string-taking methods parse with Long.valueOf and build a fresh
 * SimpleDateFormat per call in the default time zone and locale. They differ in failure handling:
 * some return null or an empty string for empty input, some return the input unchanged when
 * parsing fails, and some let the parse exception escape.
 */
package app.common.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat sdf_m_t = new SimpleDateFormat("MM月dd日 HH:mm");
    private static SimpleDateFormat sdf_t = new SimpleDateFormat("HH:mm");

    /**
     * Pads only values below 10, e.g. 7 gives "07" while 12 and 123 are returned as they are.
     */
    public static String padTwoDigits(int s) {
        return s < 10 ? "0" + s : "" + s;
    }

    /**
     * Returns midnight on the first day of the month of the date, or of now when date is null.
     */
    public static long startOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.getActualMinimum(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // The six-argument set leaves milliseconds untouched, so they are cleared separately;
        // without this the result would carry the current time's milliseconds.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Last millisecond of the month of date, or of the current month when date is null, in the
     * default time zone: any day of a leap-year February gives the 29th at 23:59:59.999.
     */
    public static long endOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // getActualMaximum is read after setTime, so it reflects the given month, giving 28, 29,
        // 30 or 31.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * Takes a count of seconds and gives HH:mm:ss, e.g. 3725 is 1 hour, 2 minutes and 5 seconds,
     * which gives "01:02:05". Hours are not capped at 24, so 90000 gives "25:00:00".
     */
    public static String formatDuration(long duration) {
        long hour = duration / 3600;
        long min = (duration % 3600) / 60;
        long second = ((duration % 3600) % 60);

        return "" + (hour < 10 ? "0" + hour : hour + "") + ":"
                + (min < 10 ? "0" + min : min + "") + ":"
                + (second < 10 ? "0" + second : second + "");
    }

    /**
     * Returns null for null or empty input. Any other non-numeric string makes Long.valueOf throw
     * NumberFormatException to the caller.
     */
    public static String formatYearMonth(String timeStamp){
        if (TextUtils.isEmpty(timeStamp)){
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Long.valueOf(timeStamp));
        return new SimpleDateFormat("yyyy年MM月").format(c.getTime());
    }

    /**
     * Returns "" instead of null for empty input. Non-numeric text still throws
     * NumberFormatException.
     */
    public static String formatMonthDayTime(String timeStamp){
        if (TextUtils.isEmpty(timeStamp)) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Long.valueOf(timeStamp));
        return new SimpleDateFormat("MM月dd日 HH:mm").format(c.getTime());
    }

    /**
     * Same parsing and empty-input rule as formatMonthDayTime, without the time of day.
     */
    public static String formatMonthDay(String timeStamp){
        if (TextUtils.isEmpty(timeStamp)) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Long.valueOf(timeStamp));
        return new SimpleDateFormat("MM月dd日").format(c.getTime());
    }

    /**
     * Any failure, including null or non-numeric input, is swallowed, and the input string comes
     * back unchanged instead of an exception.
     */
    public static String formatDateMinute(String timeStamp) {
        String format=timeStamp;
        try {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(Long.valueOf(timeStamp));
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime());
        } catch (Exception e) {
        }
        return format;
    }

    /**
     * Same fallback as formatDateMinute: on any parse failure the raw input is returned.
     */
    public static String formatDate(String timeStamp) {
        String format=timeStamp;
        try {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(Long.valueOf(timeStamp));
            format = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        } catch (Exception e) {
        }
        return format;
    }

    /**
     * A null timeStamp fails when it is unboxed inside the try, so the catch returns the text
     * "null".
     */
    public static String formatHourMinute(Long timeStamp) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(timeStamp);
            return new SimpleDateFormat("HH:mm").format(c.getTime());
        } catch (Exception e) {
            return timeStamp + "";
        }
    }

    /**
     * Only the parse is guarded, so non-numeric or null input comes back unchanged.
     */
    public static String formatDateTimeDash(String time) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            c.setTimeInMillis(Long.valueOf(time));
        } catch (Exception e) {
            return time;
        }
        return formatter.format(c.getTime());
    }

    /**
     * 时间戳转 yyyy年MM月dd日
     */
    public static String formatChineseDate(long time) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy年MM月dd日");
        try {
            c.setTimeInMillis(time);
        } catch (Exception e) {
            return time + "";
        }
        return formatter.format(c.getTime());
    }

    /**
     * The date and the time are split by a newline. The time pattern begins with a space, so the
     * second line starts with one, e.g. " 08:05:09".
     */
    public static String formatChineseDateTime(long time) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatterDate = new SimpleDateFormat(
                "yyyy年MM月dd日");
        SimpleDateFormat formatterTime = new SimpleDateFormat(
                " HH:mm:ss");
        try {
            c.setTimeInMillis(time);
        } catch (Exception e) {
            return time + "";
        }
        return formatterDate.format(c.getTime()) + "\n" + formatterTime.format(c.getTime());
    }

    /**
     * Same guarded parsing as formatDateTimeDash. Only the output pattern differs.
     */
    public static String formatChineseDateTimeSeconds(String time) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm:ss");
        try {
            c.setTimeInMillis(Long.valueOf(time));
        } catch (Exception e) {
            return time;
        }
        return formatter.format(c.getTime());
    }

    /**
     * Same guarded parsing as formatDateTimeDash, with slashes between the date parts.
     */
    public static String formatDateTimeSlash(String time) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm:ss");
        try {
            c.setTimeInMillis(Long.valueOf(time));
        } catch (Exception e) {
            return time;
        }
        return formatter.format(c.getTime());
    }

}
