package com.jaltevio.news.remote.request

import com.jaltevio.domain.model.Topic

/**
 * Runs the topic requests and tells which topic is loading and when each was last requested.
 */
interface TopicRequestManageable {
    fun isLoading(topicKey: String): Boolean
    fun getTopicLastRequestTimestamp(topicKey: String): Long
    suspend fun requestDataFor(topics: List<Topic>)
    suspend fun requestDataForLatestNews(topics: List<Topic>)
    suspend fun requestDataForPuzzle(puzzleUrl: String, puzzleKey: String)
    suspend fun requestDataForPremiumTab(premiumItems: List<Pair<String, String>>)
}
