package com.jaltevio.news.remote.request

import com.jaltevio.data.news.db.topic.NewsTopicDao
import com.jaltevio.domain.model.Topic
import com.jaltevio.news.remote.NewsApi
import com.jaltevio.news.remote.model.asDbo
import config.AppConfigDataSource
import flavor.FlavorConfig
import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * Fetches a topic's article list and stores it; with the stored topic's ETag, a 304 keeps what is
 * stored.
 */
class TopicRequest(
    private val newsApi: NewsApi,
    private val topicDao: NewsTopicDao,
    private val flavorConfig: FlavorConfig,
    private val appConfigDataSource: AppConfigDataSource,
) {
    suspend fun request(topic: Topic) {
        val response = newsApi.getTopic(topicDao.getNewsTopic(topic.key)?.etag, topic.url)
        if (response.code() == HttpURLConnection.HTTP_NOT_MODIFIED) return
        val body = response.body()
        if (!response.isSuccessful || body == null) throw HttpException(response)
        topicDao.upsert(
            body.asDbo(flavorConfig.flavor(), appConfigDataSource.publicationId().orEmpty(), flavorConfig.isPaywallEnabled()).apply {
                topicId = topic.key
                etag = response.headers()["ETag"]
            }
        )
    }
}
