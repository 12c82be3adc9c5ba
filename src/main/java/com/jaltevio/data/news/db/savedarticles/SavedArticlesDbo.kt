package com.jaltevio.data.news.db.savedarticles

import com.jaltevio.data.news.db.article.ArticleDbo
import io.realm.kotlin.types.RealmObject

/**
 * An article saved by a reader: the stored article, linked, and the reader's id.
 */
class SavedArticlesDbo(
    var articleDbo: ArticleDbo? = null,
    var userId: String = "",
) : RealmObject
