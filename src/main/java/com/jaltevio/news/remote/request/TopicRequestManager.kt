package com.jaltevio.news.remote.request

import com.jaltevio.domain.model.Topic
import com.solrodor.library.utils.AppInfo
import config.AppConfigDataSource
import ga.Storage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs the topic requests on [ioContext], one topic after another, noting each topic's request
 * time when it starts.
 */
class TopicRequestManager(
    private val topicRequest: TopicRequest,
    private val latestNewsRequest: LatestNewsRequest,
    private val puzzleRequest: PuzzleRequest,
    appConfigDataSource: AppConfigDataSource,
    tmJobManager: Storage,
    appInfo: AppInfo,
    private val ioContext: CoroutineDispatcher,
) : TopicRequestManageable {
    private val loading = ConcurrentHashMap.newKeySet<String>()
    private val lastRequestTimestamps = ConcurrentHashMap<String, Long>()

    override fun isLoading(topicKey: String): Boolean = topicKey in loading

    override fun getTopicLastRequestTimestamp(topicKey: String): Long = lastRequestTimestamps[topicKey] ?: 0L

    override suspend fun requestDataFor(topics: List<Topic>) = withContext(ioContext) {
        topics.forEach { topic -> requesting(topic.key) { topicRequest.request(topic) } }
    }

    override suspend fun requestDataForLatestNews(topics: List<Topic>) = withContext(ioContext) {
        latestNewsRequest.request(topics)
    }

    override suspend fun requestDataForPuzzle(puzzleUrl: String, puzzleKey: String) = withContext(ioContext) {
        requesting(puzzleKey) { puzzleRequest.request(puzzleUrl, puzzleKey) }
    }

    /**
     * Each premium item is a topic key and the URL its articles are listed at.
     */
    override suspend fun requestDataForPremiumTab(premiumItems: List<Pair<String, String>>) =
        requestDataFor(premiumItems.map { (key, url) -> Topic(key, key, url) })

    private suspend fun requesting(topicKey: String, request: suspend () -> Unit) {
        lastRequestTimestamps[topicKey] = System.currentTimeMillis()
        loading += topicKey
        try {
            request()
        } finally {
            loading -= topicKey
        }
    }
}
