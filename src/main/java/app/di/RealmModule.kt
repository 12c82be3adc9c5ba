/*
 * Describes and opens the Realm database that stores app config, topics, articles and their
 * content blocks, podcasts, puzzles, saved articles and mantis data. provideRealmConfiguration
 * lists every model class and fixes the schema version and migration. provideRealm opens a Realm
 * from that configuration, which must be built first and passed in. Both calls create fresh
 * objects each time, so sharing a single open Realm is up to the caller.
 */
package app.di

import com.jaltevio.data.news.db.article.ArticleAuthorDbo
import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.author.AuthorDbo
import com.jaltevio.data.news.db.config.AdsDbo
import com.jaltevio.data.news.db.config.ApiUrlsDbo
import com.jaltevio.data.news.db.config.AppConfigDbo
import com.jaltevio.data.news.db.config.CapabilitiesDbo
import com.jaltevio.data.news.db.config.CommercialDbo
import com.jaltevio.data.news.db.config.ConfigTopicDbo
import com.jaltevio.data.news.db.config.FeatureTabsDbo
import com.jaltevio.data.news.db.config.FeatureUrlsDbo
import com.jaltevio.data.news.db.config.FeedbackDbo
import com.jaltevio.data.news.db.config.HomeConfigDbo
import com.jaltevio.data.news.db.config.HomeConfigItemDbo
import com.jaltevio.data.news.db.config.MetaDbo
import com.jaltevio.data.news.db.config.MeteredPromptDbo
import com.jaltevio.data.news.db.config.MeteredWallDbo
import com.jaltevio.data.news.db.config.OnboardingDbo
import com.jaltevio.data.news.db.config.PremiumDbo
import com.jaltevio.data.news.db.config.RegistrationDbo
import com.jaltevio.data.news.db.config.TopicConfigDbo
import com.jaltevio.data.news.db.content.ContentDbo
import com.jaltevio.data.news.db.content.EmbeddedContentDbo
import com.jaltevio.data.news.db.content.FactboxContentDbo
import com.jaltevio.data.news.db.content.GalleryContentDbo
import com.jaltevio.data.news.db.content.ImageContentDbo
import com.jaltevio.data.news.db.content.InstagramContentDbo
import com.jaltevio.data.news.db.content.LiveEventContentDbo
import com.jaltevio.data.news.db.content.ParagraphContentDbo
import com.jaltevio.data.news.db.content.PodcastContentDbo
import com.jaltevio.data.news.db.content.VideoContentDbo
import com.jaltevio.data.news.db.content.twitter.TwitterAuthorDbo
import com.jaltevio.data.news.db.content.twitter.TwitterContentDbo
import com.jaltevio.data.news.db.content.twitter.TwitterHashTagDbo
import com.jaltevio.data.news.db.content.twitter.TwitterMentionDbo
import com.jaltevio.data.news.db.content.twitter.TwitterUrlDbo
import com.jaltevio.data.news.db.mantis.MantisDbo
import com.jaltevio.data.news.db.podcast.EpisodeDbo
import com.jaltevio.data.news.db.podcast.PodcastDataDbo
import com.jaltevio.data.news.db.podcast.PodcastDbo
import com.jaltevio.data.news.db.puzzle.PuzzleDbo
import com.jaltevio.data.news.db.savedarticles.SavedArticlesDbo
import com.jaltevio.data.news.db.tag.TagDbo
import com.jaltevio.data.news.db.topic.LatestNewsTopicDbo
import com.jaltevio.data.news.db.topic.NewsTopicDbo
import com.jaltevio.data.news.db.topic.PuzzleTopicDbo
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import p9.SchemaMigration

object RealmModule {

    /**
     * No name or directory is set, so the library's default file name and location are used.
     */
    fun provideRealmConfiguration(): RealmConfiguration {
        // Realm manages only the classes named here. Nested model classes such as
        // ApiUrlsDbo.ActualApiUrlsDbo and CommercialDbo.AdvertisingFeatureDbo need their own
        // entries, and a class left out cannot be stored or queried through this Realm. A set
        // drops duplicates, so listing a class twice changes nothing. Adding or removing a class,
        // or changing its fields, changes the schema: the version must then rise, for example from
        // 6 to 7, and SchemaMigration must handle that step, or opening an existing file fails
        // because a migration is required.
        val schemaClasses = setOf(
                AppConfigDbo::class,
                AdsDbo::class,
                ApiUrlsDbo::class,
                ApiUrlsDbo.ActualApiUrlsDbo::class,
                CapabilitiesDbo::class,
                FeatureTabsDbo::class,
                FeatureTabsDbo.FeatureDbo::class,
                FeatureUrlsDbo::class,
                FeedbackDbo::class,
                MetaDbo::class,
                PremiumDbo::class,
                MeteredWallDbo::class,
                RegistrationDbo::class,
                OnboardingDbo::class,
                MeteredPromptDbo::class,
                HomeConfigDbo::class,
                HomeConfigItemDbo::class,
                TopicConfigDbo::class,
                ConfigTopicDbo::class,
                PodcastDbo::class,
                PodcastDataDbo::class,
                EpisodeDbo::class,
                NewsTopicDbo::class,
                LatestNewsTopicDbo::class,
                PuzzleTopicDbo::class,
                ArticleDbo::class,
                ArticleAuthorDbo::class,
                TagDbo::class,
                AuthorDbo::class,
                CommercialDbo::class,
                CommercialDbo.AdvertisingFeatureDbo::class,
                ContentDbo::class,
                ParagraphContentDbo::class,
                ImageContentDbo::class,
                InstagramContentDbo::class,
                FactboxContentDbo::class,
                EmbeddedContentDbo::class,
                GalleryContentDbo::class,
                PodcastContentDbo::class,
                LiveEventContentDbo::class,
                VideoContentDbo::class,
                TwitterContentDbo::class,
                TwitterAuthorDbo::class,
                TwitterMentionDbo::class,
                TwitterUrlDbo::class,
                TwitterHashTagDbo::class,
                SavedArticlesDbo::class,
                MantisDbo::class,
                PuzzleDbo::class
        )
        // Schema version 6 with the app's schema migration
        return RealmConfiguration.Builder(schemaClasses)
                .schemaVersion(6L)
                .migration(SchemaMigration())
                .build()
    }

    /**
     * Realm.open blocks while it opens the file and runs any migration, so it belongs off the main
     * thread. Each call returns a new instance, which its holder must close when done.
     */
    fun provideRealm(realmConfiguration: RealmConfiguration): Realm {
        return Realm.open(realmConfiguration)
    }
}
