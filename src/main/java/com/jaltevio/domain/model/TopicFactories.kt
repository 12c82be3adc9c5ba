package com.jaltevio.domain.model

import app.support.ArticleUrlBuilder
import com.jaltevio.data.news.db.topic.NewsTopicDbo

/**
 * An author's articles as a topic, listed at the author's address on the list API, named by its stored topic when there is one.
 */
object AuthorTopicFactory {
    @Suppress("UNUSED_PARAMETER")
    fun create(author: Author, prefix: String, subscriptionKey: String, metadata: NewsTopicDbo?, region: String, language: String, listApi: String, publicationId: String) =
        Topic("${prefix}_authors_${author.id}", metadata?.title ?: author.name, ArticleUrlBuilder.authorListUrl(listApi, publicationId, author.id))
}

/**
 * A tag's articles as a topic, listed at the tag's address on the list API, named by its stored topic when there is one.
 */
object TagTopicFactory {
    @Suppress("UNUSED_PARAMETER")
    fun create(tag: Tag, prefix: String, subscriptionKey: String, metadata: NewsTopicDbo?, region: String, language: String, listApi: String, publicationId: String) =
        Topic("${prefix}_tag_${tag.id}", metadata?.title ?: tag.name, ArticleUrlBuilder.tagUrl(listApi, publicationId, tag.id.toString()))
}
