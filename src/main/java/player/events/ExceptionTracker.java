/*
 * Mutable holder for exceptions keyed by integer, plus a retry count that starts at zero.
 */
package player.events;

import java.util.HashMap;
import java.util.Map;

public final class ExceptionTracker {
    public final Map<Integer, Exception> exceptions = new HashMap<>();
    public int retryCount;
}
