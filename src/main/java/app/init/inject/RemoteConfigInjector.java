/*
 * Static setters that write a RemoteConfig into a RemoteConfigInitializer's field a and a
 * coroutine dispatcher into field b; each call touches only its own field, so the two can run in
 * either order.
 */
package app.init.inject;

import com.solrodor.news.initializer.RemoteConfigInitializer;

import kotlinx.coroutines.CoroutineDispatcher;

import remoteconfig.RemoteConfig;

public final class RemoteConfigInjector {

    public static void setRemoteConfigStore(RemoteConfigInitializer instance, RemoteConfig remoteConfigStore) {
        instance.a = remoteConfigStore;
    }

    public static void setRemoteConfigScheduler(RemoteConfigInitializer instance, CoroutineDispatcher scheduler) {
        instance.b = scheduler;
    }
}
