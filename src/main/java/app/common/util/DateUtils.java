/*
 * Formats the current moment as yyyyMMdd in the device's time zone, giving eight digits with no
 * separators.
 */
package app.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as used in uploaded files' object paths.
 */
public class DateUtils {

    public static String currentDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }
}
