/*
 * Static helpers for time text: shared SimpleDateFormat patterns, clock-style duration strings,
 * prefixed timestamp names and a difference from the current time.
 */
package app.util;


import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class TimeUtils
{
    public static final SimpleDateFormat millisFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    public static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

    /** 时间戳：yyyy-MM-dd HH:mm:ss */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // 当前时间取前 10 位后解析，与给定时间求差的绝对值；出错返回 -1
    public static int getTimeDifference(long timestampMs) {
        try {
            String now  = String.valueOf(System.currentTimeMillis());
            if ( now.length() <= 10 ) {
                return (int) Math.abs(Long.parseLong(now) - timestampMs);
            }
            // The first 10 digits of a 13-digit millisecond time are the epoch seconds, so the
            // value passed in is compared as seconds.
            String date = now.substring(0, 10);
            return (int) Math.abs(Long.parseLong(date) - timestampMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * For 3,725,000 ms this gives hours 1, minutes 2, seconds 5, so "1:02:05". For 65,000 ms it
     * gives "01:05", and for -65,000 ms "-01:05".
     */
    public static String formatDuration(long timeMs) {
        final String sign = timeMs < 0 ? "-" : "";
        timeMs = Math.abs(timeMs);
        long seconds = timeMs/1000%60;
        long minutes = timeMs/(1000*60)%60;
        long hours = timeMs/(1000*3600);

        if (hours > 0) {
            return String.format(Locale.getDefault(), "%s%d:%02d:%02d", sign, hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%s%02d:%02d", sign, minutes, seconds);
        }
    }

    /**
     * Appends a 17-digit yyyyMMddHHmmssSSS stamp of the current time to the prefix.
     */
    public static String timestampedName(String prefix) {
        return new StringBuilder(prefix).append(millisFormat.format(System.currentTimeMillis())).toString();
    }
}
