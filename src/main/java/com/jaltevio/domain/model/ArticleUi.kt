package com.jaltevio.domain.model

import java.io.Serializable

/**
 * An article as the screens show it.
 */
data class ArticleUi(
    val id: String,
    val title: String = "",
    val isLocked: Boolean = false,
    val unlockedFrom: String? = null,
) : Serializable
