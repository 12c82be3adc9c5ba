package com.jaltevio.data.news.db.topic

/**
 * The stored topics.
 */
interface NewsTopicDao {
    fun getNewsTopic(topicKey: String): NewsTopicDbo?
    fun getTopicMetadata(id: String): NewsTopicDbo?
    fun getLatestNewsTopic(): LatestNewsTopicDbo?
    fun getPuzzleTopic(): PuzzleTopicDbo?
    suspend fun upsert(topic: NewsTopicDbo)
    suspend fun upsert(topic: LatestNewsTopicDbo)
    suspend fun upsert(topic: PuzzleTopicDbo)
}
