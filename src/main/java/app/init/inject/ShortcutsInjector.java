/*
 * Static setters that fill a ShortcutsInitializer's three fields: the shortcut store goes into a,
 * the topic repository into b and the coroutine dispatcher into c. Each call overwrites only its
 * own field, so call order does not matter.
 */
package app.init.inject;

import com.solrodor.news.initializer.ShortcutsInitializer;

import kotlinx.coroutines.CoroutineDispatcher;

import content.ShortcutStore;
import app.domain.repository.TopicRepository;

public final class ShortcutsInjector {

    public static void setShortcutStore(ShortcutsInitializer instance, ShortcutStore shortcutStore) {
        instance.a = shortcutStore;
    }

    public static void setShortcutRepository(ShortcutsInitializer instance, TopicRepository topicRepository) {
        instance.b = topicRepository;
    }

    public static void setShortcutScheduler(ShortcutsInitializer instance, CoroutineDispatcher scheduler) {
        instance.c = scheduler;
    }
}
