/*
 * Static setters that fill a UserIdInitializer: the session manager goes into a, the coroutine
 * dispatcher into b and the AuthAnalytics instance into c.
 */
package app.init.inject;

import com.solrodor.news.initializer.UserIdInitializer;

import app.auth.SessionManager2;

import kotlinx.coroutines.CoroutineDispatcher;

import app.tracking.AuthAnalytics;

public final class UserIdInjector {

    public static void setUserIdStore(UserIdInitializer instance, SessionManager2 userIdStore) {
        instance.a = userIdStore;
    }

    /**
     * Writes field c, not b; the scheduler setter below is the one that owns b.
     */
    public static void setUserIdRepository(UserIdInitializer instance, AuthAnalytics userIdRepository) {
        instance.c = userIdRepository;
    }

    public static void setUserIdScheduler(UserIdInitializer instance, CoroutineDispatcher scheduler) {
        instance.b = scheduler;
    }
}
