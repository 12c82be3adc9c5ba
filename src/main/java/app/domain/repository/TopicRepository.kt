/*
 * Declares topic data access: a Flow of latest news, home feed items, topic and tag lookups,
 * selecting and reordering topics, puzzle and premium tab requests, and refreshes that take a
 * force flag. Only latestNewsTopic returns a Flow, and getTagKey, isLoading and hasNewContent
 * answer synchronously, while every other member suspends.
 */
package app.domain.repository

import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import db.HomeFeedItem
import db.LatestNews
import db.PuzzleEntity
import kotlinx.coroutines.flow.Flow

interface TopicRepository {
    fun latestNewsTopic(): Flow<LatestNews>
    suspend fun getHomeFeedItems(): List<HomeFeedItem>
    suspend fun addTagIfMissing(tag: Tag)
    suspend fun getTopic(topicKey: String): Topic?
    suspend fun getAllTopics(): List<Topic>
    /** The groups of [getAllTopics] in the order the topic config lists them. */
    suspend fun getTopicOrder(): List<String?>
    suspend fun refreshHomeFeedTopicsIfStale(force: Boolean)
    suspend fun refreshSelectedTopicsIfStale(force: Boolean)
    suspend fun getSelectedTopics(): List<Topic>
    /**
     * Moves a topic between two positions in the selected order, given as from and to indices.
     */
    suspend fun reorderTopics(from: Int, to: Int)
    suspend fun getTopicKeys(): List<String>
    suspend fun requestPremiumTabData(premiumItems: List<Pair<String, String>>)
    suspend fun requestPuzzleData(puzzleUrl: String, puzzleKey: String)
    suspend fun getPuzzles(puzzleUrl: String, puzzleKey: String): List<PuzzleEntity>
    suspend fun countTopicItems(topicKey: String): Long
    fun getTagKey(tag: Tag): String
    fun isLoading(topicKey: String): Boolean
    fun hasNewContent(topicKey: String): Boolean
    suspend fun requestTopicIfNeeded(topicKey: String, force: Boolean)
    suspend fun countAllTopics(): Long

    suspend fun loadLatestNewsTopic(forceRefresh: Boolean)

    /**
     * optOutFromUpdate defaults to false, so callers passing only the first three arguments get
     * that value.
     */
    suspend fun setTopicSelected(
        topicKey: String,
        isSelected: Boolean,
        orderIndex: Long,
        optOutFromUpdate: Boolean = false
    )
}
