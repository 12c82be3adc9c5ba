package com.jaltevio.domain.model

import java.io.Serializable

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
    val isSaved: Boolean = false,
    val commentsEnabled: Boolean = false,
) : Serializable {
    var commentCount: Int = 0
}
