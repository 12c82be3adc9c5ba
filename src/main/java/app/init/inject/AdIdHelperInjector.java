/*
 * Static setters that write an ad-ID store into an AdIdHelperInitializer's field a and a coroutine
 * dispatcher into its field b.
 */
package app.init.inject;

import com.solrodor.news.initializer.AdIdHelperInitializer;

import kotlinx.coroutines.CoroutineDispatcher;

import adid.AdIdStore;

public final class AdIdHelperInjector {

    public static void setAdIdStore(AdIdHelperInitializer instance, AdIdStore adIdStore) {
        instance.a = adIdStore;
    }

    public static void setAdIdScheduler(AdIdHelperInitializer instance, CoroutineDispatcher scheduler) {
        instance.b = scheduler;
    }
}
