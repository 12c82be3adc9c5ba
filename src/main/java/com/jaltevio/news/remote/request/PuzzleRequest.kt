package com.jaltevio.news.remote.request

import com.jaltevio.data.news.db.puzzle.PuzzleDbo
import com.jaltevio.data.news.db.topic.NewsTopicDao
import com.jaltevio.data.news.db.topic.PuzzleTopicDbo
import com.jaltevio.news.remote.NewsApi
import retrofit2.HttpException

/**
 * Fetches the puzzles listed at a URL and stores them, in their order.
 */
class PuzzleRequest(private val newsApi: NewsApi, private val topicDao: NewsTopicDao) {
    suspend fun request(puzzleUrl: String, puzzleKey: String) {
        val response = newsApi.getTopic(url = puzzleUrl)
        val body = response.body()
        if (!response.isSuccessful || body == null) throw HttpException(response)
        topicDao.upsert(
            PuzzleTopicDbo(
                puzzles = body.articles.mapIndexed { index, article ->
                    PuzzleDbo(
                        article.id.toString(),
                        puzzleKey,
                        article.attributes.title,
                        article.links.url.orEmpty(),
                        article.links.imageUrl,
                        article.attributes.summary,
                        index.toLong(),
                    )
                }
            )
        )
    }
}
