/*
 * Writes an ActivityLifecycleCallbacks object into a NewsApp's callbacks field, with no other
 * logic.
 */
package app.resourceids;

import android.app.Application;

import com.jaltevio.news.NewsApp;

public final class LifecycleCallbackBinder {

    public static void setLifecycleCallbacks(NewsApp lifecycleCallbackHolder,
                                             Application.ActivityLifecycleCallbacks callbacks) {
        // A null holder throws NullPointerException, while a null callbacks value is simply
        // stored.
        lifecycleCallbackHolder.callbacks = callbacks;
    }
}
