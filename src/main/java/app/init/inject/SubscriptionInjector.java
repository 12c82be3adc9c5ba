/*
 * Static setters that fill a SubscriptionInitializer's three fields: the subscription repository
 * goes into a, the login accessor into b and the coroutine dispatcher into c. Each call writes
 * only its own field, so they can run in any order.
 */
package app.init.inject;

import com.solrodor.news.initializer.SubscriptionInitializer;

import subscription.SubscriptionRepository;

import auth.login.LoginAccessor;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SubscriptionInjector {

    public static void setSubscriptionStore(SubscriptionInitializer instance, SubscriptionRepository subscriptionAccessor) {
        instance.a = subscriptionAccessor;
    }

    public static void setSubscriptionClient(SubscriptionInitializer instance, LoginAccessor loginAccessor) {
        instance.b = loginAccessor;
    }

    public static void setSubscriptionScheduler(SubscriptionInitializer instance, CoroutineDispatcher scheduler) {
        instance.c = scheduler;
    }
}
