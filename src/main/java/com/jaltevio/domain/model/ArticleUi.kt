package com.jaltevio.domain.model

import db.ArticleAnalyticsData
import java.io.Serializable
import texttospeech.TextToSpeechState

/**
 * An article as the screens show it. A teaser shows its [title] and [primaryTag], and its
 * [commentCount] once the comment service has given it.
 */
data class ArticleUi(
    val id: String,
    val title: String = "",
    val isLocked: Boolean = false,
    val unlockedFrom: String? = null,
    val url: String = "",
    val primaryTag: Tag? = null,
    val tags: List<Tag> = emptyList(),
    val isPuzzle: Boolean = false,
    val puzzleUrl: String? = null,
    val requiresLogin: Boolean = false,
    var isSaved: Boolean = false,
    val commentsEnabled: Boolean = false,
    val imageUrl: String? = null,
    val imageUrlTemplate: String? = null,
    val leadMediaType: String? = null,
    val keywords: List<String> = emptyList(),
    val section: String = "",
    val publisher: String = "",
    val publishedTime: String = "",
    val isRead: Boolean = false,
    val authors: List<Author> = emptyList(),
) : Serializable {
    var commentCount: Int = 0
    var textToSpeechState: TextToSpeechState = TextToSpeechState.Init

    /** What the article's content is looked up by, for a page under [topicName]. */
    fun toContentRequest(topicName: String) = ArticleAnalyticsData(id, title)
}
