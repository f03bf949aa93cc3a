package net.dravator.xwxc.activity.util.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 类名称: TimeFormatter  时间格式化与上传文件名
 */
public class TimeFormatter {
    private static volatile TimeFormatter instance = null;

    private TimeFormatter() {
    }

    public static TimeFormatter getInstance() {
        if (instance == null) {
            synchronized (TimeFormatter.class) {
                if (instance == null) {
                    instance = new TimeFormatter();
                }
            }
        }
        return instance;
    }

    /**
     * A file name (without extension) unique per call: the current time to the millisecond plus 8
     * random hex digits, e.g. "20170305143012123a1b2c3d4", so names made in the same millisecond
     * still differ.
     */
    public String buildUniqueFileName() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        return time + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }

    /**
     * Parses date with the given pattern (e.g. "yyyy-MM-dd HH:mm:ss") into epoch milliseconds.
     * Throws IllegalArgumentException when the date does not match the pattern.
     */
    public long parseToMillis(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot parse " + date + " as " + pattern, e);
        }
    }
}
