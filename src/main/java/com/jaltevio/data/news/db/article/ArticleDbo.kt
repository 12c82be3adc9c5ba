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
    var contents: List<ContentDbo> = emptyList(),
) : RealmObject
