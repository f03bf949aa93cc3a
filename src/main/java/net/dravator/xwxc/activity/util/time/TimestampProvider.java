package net.dravator.xwxc.activity.util.time;

/**
 * 类名称: TimestampProvider  请求参数 nonce 使用的时间戳
 */
public class TimestampProvider {
    private static volatile TimestampProvider instance = null;

    private TimestampProvider() {
    }

    public static TimestampProvider getInstance() {
        if (instance == null) {
            synchronized (TimestampProvider.class) {
                if (instance == null) {
                    instance = new TimestampProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Whole seconds since the epoch as text, e.g. 1700000000999 ms gives "1700000000".
     */
    public String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
