package tv.melsadex.exoplayer.upstream.cache;

import java.io.IOException;

/**
 * Writes data into a cache.
 */
final public class CacheDataSink {

    /**
     * Thrown when an {@link IOException} is encountered when writing data to the sink.
     */
    public static class CacheDataSinkException extends IOException {

    }

}
