package com.jaltevio.news.remote.model

import com.jaltevio.data.news.db.article.ArticleAuthorDbo
import com.jaltevio.data.news.db.article.ArticleDbo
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
import com.jaltevio.data.news.db.content.twitter.TwitterContentDbo
import com.jaltevio.data.news.db.topic.NewsTopicDbo
import com.jaltevio.news.remote.model.content.ArticleContentDto
import com.jaltevio.news.remote.model.content.ContentEmbedDto
import com.jaltevio.news.remote.model.content.ContentFactboxDto
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import com.jaltevio.news.remote.model.content.ContentImageDto
import com.jaltevio.news.remote.model.content.ContentInstagramDto
import com.jaltevio.news.remote.model.content.ContentLiveEventDto
import com.jaltevio.news.remote.model.content.ContentParagraphDto
import com.jaltevio.news.remote.model.content.ContentPodcastDto
import com.jaltevio.news.remote.model.content.ContentTweetDto
import com.jaltevio.news.remote.model.content.ContentVideoDto

/**
 * An article as stored; it is premium only where the flavour has the paywall on.
 */
@Suppress("UNUSED_PARAMETER")
fun ArticleMetadataDto.asDbo(flavor: String, apiKey: String, isPaywallEnabled: Boolean) = ArticleDbo(
    id = id.toString(),
    title = attributes.title,
    summary = attributes.summary,
    publishedDate = attributes.publishedDate,
    topicKey = attributes.topicKey,
    isPremium = isPaywallEnabled && attributes.isPremium,
    url = links.url.orEmpty(),
    imageUrl = links.imageUrl,
    flavor = flavor,
    commentsEnabled = attributes.commentsId != null,
    leadMediaType = attributes.leadMediaType,
    isPuzzle = type == "puzzle",
    authors = attributes.authors.orEmpty().map { ArticleAuthorDbo(it.id, it.name, it.imageUrl.orEmpty(), it.jobTitle.orEmpty()) },
)

fun ArticleResponseDto.asDbo(flavor: String, apiKey: String, isPaywallEnabled: Boolean) =
    data.asDbo(flavor, apiKey, isPaywallEnabled).apply { contents = included.orEmpty().map { it.asDbo() } }

fun TopicResponseDto.asDbo(flavor: String, apiKey: String, isPaywallEnabled: Boolean) =
    NewsTopicDbo(title = title, articles = articles.map { it.asDbo(flavor, apiKey, isPaywallEnabled) })

fun NewsDigestResponseDto.asDbo(flavor: String, apiKey: String, isPaywallEnabled: Boolean) =
    NewsTopicDbo(title = title, articles = includedSafe.map { it.asDbo(flavor, apiKey, isPaywallEnabled) })

/**
 * Content of a type the app does not show keeps only its type.
 */
fun ArticleContentDto.asDbo(): ContentDbo = when (this) {
    is ContentParagraphDto -> ContentDbo(getType(), data.id, paragraph = ParagraphContentDbo(data.attributes.text))
    is ContentImageDto -> ContentDbo(getType(), data.id, image = ImageContentDbo(url.orEmpty(), caption, imageCredit))
    is ContentVideoDto -> ContentDbo(getType(), data.id, video = VideoContentDbo(data.attributes.url, data.attributes.caption, data.attributes.videoType))
    is ContentGalleryDto -> ContentDbo(
        getType(),
        data.id,
        gallery = GalleryContentDbo(
            data.attributes.title,
            data.attributes.images.map { ImageContentDbo(it.links.url.orEmpty(), it.attributes.caption, it.attributes.imageCredit) },
        ),
    )
    is ContentTweetDto -> ContentDbo(getType(), data.id, tweet = TwitterContentDbo(data.attributes.tweetId, data.attributes.url))
    is ContentInstagramDto -> ContentDbo(getType(), data.id, instagram = InstagramContentDbo(data.attributes.url, data.attributes.instagramId.orEmpty()))
    is ContentEmbedDto -> ContentDbo(getType(), data.id, embedded = EmbeddedContentDbo(data.attributes.html, data.attributes.url))
    is ContentLiveEventDto -> ContentDbo(getType(), data.id, liveEvent = LiveEventContentDbo(data.attributes.url, data.attributes.title))
    is ContentPodcastDto -> ContentDbo(getType(), data.id, podcast = PodcastContentDbo(data.attributes.url, data.attributes.title))
    is ContentFactboxDto -> ContentDbo(getType(), data.id, factbox = FactboxContentDbo(data.attributes.title, data.attributes.text))
    else -> ContentDbo(getType())
}
