package com.jaltevio.data.news.db.article

import com.jaltevio.data.news.db.content.ContentDbo
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * A stored article; its [contents] are filled once the article itself has been fetched.
 */
class ArticleDbo(
    @PrimaryKey var id: String = "",
    var title: String = "",
    var summary: String? = null,
    var publishedDate: String = "",
    var topicKey: String? = null,
    var isPremium: Boolean = false,
    var url: String = "",
    var imageUrl: String? = null,
    var flavor: String = "",
    var commentsEnabled: Boolean = false,
    var leadMediaType: String? = null,
    var isPuzzle: Boolean = false,
    var authors: List<ArticleAuthorDbo> = emptyList(),
    var contents: List<ContentDbo> = emptyList(),
) : RealmObject

/** An author of an article, as its byline names them. */
class ArticleAuthorDbo(var id: Long = 0, var name: String = "", var imageUrl: String = "", var jobTitle: String = "") : RealmObject
