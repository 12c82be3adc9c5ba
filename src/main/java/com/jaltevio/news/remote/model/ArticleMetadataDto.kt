package com.jaltevio.news.remote.model

import java.io.Serializable

/**
 * An article's own fields, as the article endpoint sends them beside its content.
 */
data class ArticleMetadataDto(
    val type: String,
    val id: Long,
    val attributes: Attributes,
    val links: Links,
) : Serializable {
    data class Attributes(
        val title: String,
        val headline: String,
        val publishedDate: String,
        val updatedDate: String?,
        val summary: String?,
        val byline: String?,
        val section: String?,
        val topicKey: String?,
        val topicName: String?,
        val isPremium: Boolean,
        val commentsId: String?,
        val leadMediaType: String?,
        val leadMediaUrl: String?,
        val authorIds: List<Long>?,
        val tags: List<String>?,
        val lockType: String?,
        val wordCount: Int?,
        val readingTime: Int?,
        val advertisingFeature: String?,
        val affiliateLink: String?,
        val authors: List<ArticleAuthor>? = null,
    ) : Serializable

    /** An author as the article names them; the bio is at the author bios route. */
    data class ArticleAuthor(val id: Long, val name: String, val jobTitle: String?, val imageUrl: String?) : Serializable

    data class Links(
        val url: String?,
        val shareUrl: String?,
        val imageUrl: String?,
    ) : Serializable
}
