/*
 * Turns native player events into JavaScript calls to jwplayer.mobileSdk.trigger and hands each
 * script to the shared executor, passing true for both of its flags. The send methods differ only
 * in how many arguments they insert, from two to five, and a getter exposes the promise resolver
 * the bridge was built with.
 */
package evleto;

public final class JsEventBridge
        implements JsBridge {

    private static final String[] EVENT_NAMES = { "open", "close", "play" };
    /**
     * Receives every formatted script; the bridge never evaluates JavaScript itself.
     */
    private final com.longtailvideo.jwplayer.f.g_2 executor;
    private final PromiseResolver promiseResolver;

    public JsEventBridge(com.longtailvideo.jwplayer.f.g_2 executor,
            PromiseResolver promiseResolver) {
        this.executor = executor;
        this.promiseResolver = promiseResolver;
    }

    @Override
    public final PromiseResolver getPromiseResolver() {
        return this.promiseResolver;
    }

    @Override
    public final void sendEventWithValue(String param1, String param2, String param3) {
        // Each %s is filled in verbatim, with no quoting or escaping, so callers must pass
        // ready-made JavaScript literals; for example "'a'", "'b'" and "1" give
        // jwplayer.mobileSdk.trigger('a', 'b', 1);.
        String str = "jwplayer.mobileSdk.trigger(%s, %s, %s);";
        this.executor.a(String.format(str, new Object[] { param1, param2, param3 }), true, true);
    }

    @Override
    public final void sendVisualQuality(String param1, String param2, String param3, String param4, String param5) {
        String str = "jwplayer.mobileSdk.trigger(%s, %s, %s, %s, %s);";
        this.executor.a(String.format(str, new Object[] { param1, param2, param3, param4, param5 }), true, true);
    }

    @Override
    public final void sendEventWithArray(String param1, String param2, String param3, String param4) {
        String str = "jwplayer.mobileSdk.trigger(%s, %s, %s, %s);";
        this.executor.a(String.format(str, new Object[] { param1, param2, param3, param4 }), true, true);
    }

    @Override
    public final void sendEvent(String param1, String param2) {
        String str = "jwplayer.mobileSdk.trigger(%s, %s);";
        this.executor.a(String.format(str, new Object[] { param1, param2 }), true, true);
    }
}
