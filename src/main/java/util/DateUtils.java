package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app shows and reports them, in the device's time zone.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** The current time in the given pattern. */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String getCurrentDate(String pattern) {
        return format(pattern);
    }

    /** Today as yyyy-MM-dd. */
    public static String today() {
        return format("yyyy-MM-dd");
    }

    /** A millisecond timestamp given as text, in the given pattern; "" when it is not a number. */
    public static String formatTimestamp(String millis, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" time in milliseconds; the current time when it does not parse. */
    public static long parse(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
            return date == null ? System.currentTimeMillis() : date.getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }

    /** A count of seconds as mm:ss, or HH:mm:ss from one hour on. */
    public static String formatTime(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }
}
