package tv.melsadex.teadsevent.utils;

/** How event pixels are sent: the request timeout, and the delays between tries. */
public class EventConfig {
    public static final long TIMEOUT_MS = 10_000L;
    public static final int MAX_RETRY_COUNT = 5;
    public static final long RETRY_DELAY_1 = 60_000L;
    public static final long RETRY_DELAY_2 = 5 * 60_000L;
    public static final long RETRY_DELAY_3 = 15 * 60_000L;
    public static final long RETRY_DELAY_4 = 60 * 60_000L;
    public static final long RETRY_DELAY_5 = 6 * 60 * 60_000L;
}
