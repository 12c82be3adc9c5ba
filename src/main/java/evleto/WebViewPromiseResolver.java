/*
 * Builds script text for promise resolution and property setting, then passes it to the
 * evaluator's a with both flags true.
 */
package evleto;

public class WebViewPromiseResolver implements PromiseResolver {

    private final com.longtailvideo.jwplayer.f.g_2 jsEvaluator;

    public WebViewPromiseResolver(com.longtailvideo.jwplayer.f.g_2 evaluator) {
        this.jsEvaluator = evaluator;
    }

    @Override
    public final void resolvePromise2(String returnVal) {
        String script;
        if (returnVal != null) {
            // returnVal is inserted verbatim, so it must be valid script expression text; a null
            // value calls resolvePromise() with no argument.
            script = "resolvePromiseWithReplacement(" + returnVal + ")";
            jsEvaluator.a(script, true, true);
            return;
        }
        script = "resolvePromise()";
        jsEvaluator.a(script, true, true);
    }

    @Override
    public final void setProperty(String property, boolean value) {
        // For example, muted and true give playerInstance.set('muted', true);.
        String script = String.format("playerInstance.set('%s', %s);", property, value);
        jsEvaluator.a(script, true, true);
    }
}
