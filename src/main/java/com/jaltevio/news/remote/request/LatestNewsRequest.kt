package com.jaltevio.news.remote.request

import com.jaltevio.data.news.db.topic.LatestNewsTopicDbo
import com.jaltevio.data.news.db.topic.NewsTopicDao
import com.jaltevio.domain.model.Topic

/**
 * Fetches each of the reader's selected topics and stores them together as the latest news.
 */
class LatestNewsRequest(private val topicRequest: TopicRequest, private val topicDao: NewsTopicDao) {
    suspend fun request(topics: List<Topic>) {
        topics.forEach { topicRequest.request(it) }
        topicDao.upsert(LatestNewsTopicDbo(topics = topics.mapNotNull { topicDao.getNewsTopic(it.key) }))
    }
}
