package com.jaltevio.data.news.db.topic

import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.puzzle.PuzzleDbo
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * A stored topic: its articles as the server last sent them, with the ETag they came with.
 */
class NewsTopicDbo(
    @PrimaryKey var topicId: String = "",
    var title: String = "",
    var etag: String? = null,
    var articles: List<ArticleDbo> = emptyList(),
) : RealmObject

/**
 * The latest news: the reader's selected topics, as last requested together.
 */
class LatestNewsTopicDbo(
    @PrimaryKey var id: String = ID,
    var title: String = "",
    var topics: List<NewsTopicDbo> = emptyList(),
) : RealmObject {
    companion object {
        const val ID = "_latest"
    }
}

/**
 * The puzzles, as last requested.
 */
class PuzzleTopicDbo(@PrimaryKey var id: String = ID, var puzzles: List<PuzzleDbo> = emptyList()) : RealmObject {
    companion object {
        const val ID = "_puzzles"
    }
}
