/*
 * Builds the Moshi used for article JSON. Each content item is decoded polymorphically: its
 * discriminator is read from the nested data object and mapped to one content DTO class, and
 * IgnoredContentFactory turns unknown types into ContentIgnoredDto. The ArticleResponseDto
 * mismatch factory and the Kotlin reflection factory are added after the content factory. A new
 * instance is built on each call.
 */
package app.di

import com.jaltevio.news.remote.json.DefaultOnDataMismatchAdapter
import com.jaltevio.news.remote.json.GenericPolymorphicJsonAdapterFactory
import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.content.ArticleContentDto
import com.jaltevio.news.remote.model.content.ContentEmbedDto
import com.jaltevio.news.remote.model.content.ContentFactboxDto
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import com.jaltevio.news.remote.model.content.ContentIgnoredDto
import com.jaltevio.news.remote.model.content.ContentImageDto
import com.jaltevio.news.remote.model.content.ContentInstagramDto
import com.jaltevio.news.remote.model.content.ContentLiveEventDto
import com.jaltevio.news.remote.model.content.ContentParagraphDto
import com.jaltevio.news.remote.model.content.ContentPodcastDto
import com.jaltevio.news.remote.model.content.ContentTweetDto
import com.jaltevio.news.remote.model.content.ContentVideoDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as JsonAdapterFactory

object MoshiModule {

    /**
     * Applies only to ArticleResponseDto, with ArticleResponseDto.IGNORED as the value handed to
     * the factory.
     */
    private fun provideDataMismatchAdapter(): JsonAdapter.Factory {
        return DefaultOnDataMismatchAdapter
                .newFactory(
                        ArticleResponseDto::class.java,
                        ArticleResponseDto.IGNORED,
                        true)
    }

    /**
     * Moshi consults factories in the order they are added, so the content and mismatch factories
     * must stay ahead of the reflection factory, which would otherwise claim those types first.
     */
    fun provideMoshi(): Moshi =
        Moshi.Builder()
            .add(createContentPolymorphicFactory())
            .add(provideDataMismatchAdapter())
            .add(JsonAdapterFactory())
            .build()

    private fun createContentPolymorphicFactory(): GenericPolymorphicJsonAdapterFactory {
        // Each label maps to exactly one class. A type that matches no label goes to
        // IgnoredContentFactory, which keeps the type string, or an empty one when it is null.
        return GenericPolymorphicJsonAdapterFactory.Builder(ArticleContentDto::class.java)
                // The content type is read from the nested "data" object
                .setKey(object : GenericPolymorphicJsonAdapterFactory.KeyLocator {
                    // If the item has no data object, or data is not an object, the cast throws. A
                    // missing type becomes the string "null" through toString().
                    override fun find(jsonObject: Map<String, Any>): String {
                        val data = jsonObject["data"] as Map<*, *>
                        return data["type"].toString()
                    }
                })
                .setLenient(true)
                .map(ArticleContentDto.Type.Paragraph.label, ContentParagraphDto::class.java)
                .map(ArticleContentDto.Type.Image.label, ContentImageDto::class.java)
                .map(ArticleContentDto.Type.Video.label, ContentVideoDto::class.java)
                .map(ArticleContentDto.Type.Gallery.label, ContentGalleryDto::class.java)
                .map(ArticleContentDto.Type.Tweet.label, ContentTweetDto::class.java)
                .map(ArticleContentDto.Type.Instagram.label, ContentInstagramDto::class.java)
                .map(ArticleContentDto.Type.Embed.label, ContentEmbedDto::class.java)
                .map(ArticleContentDto.Type.LiveEvent.label, ContentLiveEventDto::class.java)
                .map(ArticleContentDto.Type.Podcast.label, ContentPodcastDto::class.java)
                .map(ArticleContentDto.Type.Factbox.label, ContentFactboxDto::class.java)
                .map(ArticleContentDto.Type.Ignored.label, ContentIgnoredDto::class.java)
                .setDefaultFactoryForUnKnownType(IgnoredContentFactory)
                .build()
    }

}
