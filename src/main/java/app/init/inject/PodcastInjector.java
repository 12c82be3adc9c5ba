package app.init.inject;

import com.solrodor.news.initializer.PodcastInitializer;

import app.domain.repository.ConfigRepository;

/**
 * Sets the repository on PodcastInitializer directly.
 */
public final class PodcastInjector {

    public static void setPodcastStore(PodcastInitializer instance, ConfigRepository podcastRepository) {
        instance.a = podcastRepository;
    }
}
