package app.init.inject;

import com.solrodor.news.initializer.SubscriptionInitializer;

import app.res.SubscriptionAccessor;

import auth.login.LoginAccessor;

import coroutines.CoroutineDispatcher;

/**
 * Sets the accessors and dispatcher of SubscriptionInitializer directly, one member per method.
 */
public final class SubscriptionInjector {

    public static void setSubscriptionStore(SubscriptionInitializer instance, SubscriptionAccessor subscriptionAccessor) {
        instance.a = subscriptionAccessor;
    }

    public static void setSubscriptionClient(SubscriptionInitializer instance, LoginAccessor loginAccessor) {
        instance.b = loginAccessor;
    }

    public static void setSubscriptionScheduler(SubscriptionInitializer instance, CoroutineDispatcher scheduler) {
        instance.c = scheduler;
    }
}
