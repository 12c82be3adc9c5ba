/*
 * Writes a PodcastDataSource into a PodcastInitializer's field a through one static setter,
 * replacing any earlier value.
 */
package app.init.inject;

import com.solrodor.news.initializer.PodcastInitializer;

import app.domain.repository.PodcastDataSource;

public final class PodcastInjector {

    public static void setPodcastStore(PodcastInitializer instance, PodcastDataSource podcastRepository) {
        instance.a = podcastRepository;
    }
}
