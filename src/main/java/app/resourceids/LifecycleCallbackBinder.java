package app.resourceids;

import android.app.Application;

/**
 * Static helper that writes into a holder field from outside the holder's own code.
 */
public final class LifecycleCallbackBinder {

    /**
     * Stores the given callbacks on the holder by plain field assignment; a null holder throws
     * NullPointerException and a later call replaces the earlier value.
     */
    public static void setLifecycleCallbacks(LifecycleCallbackHolder lifecycleCallbackHolder,
                                             Application.ActivityLifecycleCallbacks callbacks) {
        lifecycleCallbackHolder.callbacks = callbacks;
    }
}
