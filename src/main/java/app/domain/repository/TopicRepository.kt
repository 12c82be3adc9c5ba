package app.domain.repository

import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import db.PuzzleEntity
import db.PuzzleRecord
import db.TopicRecord
import kotlinx.coroutines.flow.Flow

interface TopicRepository {
    /**
     * This is a Flow, so collectors receive topic records as they are emitted.
     */
    val topics: Flow<TopicRecord>
    suspend fun getPuzzleEntities(): List<PuzzleRecord>
    suspend fun addTag(tag: Tag)
    suspend fun getTopic(topicKey: String): Topic?
    suspend fun getTopics(): List<Topic>
    suspend fun refreshTopicList(forceRefresh: Boolean)
    suspend fun refreshTopicSelection(force: Boolean)
    suspend fun getSelectedTopics(): List<Topic>
    suspend fun moveTopic(from: Int, to: Int)
    suspend fun getTopicKeys(): List<String?>
    /**
     * Both the list and its pairs are nullable, and each pair's second value may be null.
     */
    suspend fun unlockPremiumItems(premiumItems: List<Pair<String, String?>?>?)
    suspend fun removePuzzle(puzzleUrl: String?, puzzleKey: String)
    suspend fun getPuzzles(puzzleUrl: String?, puzzleKey: String?): List<PuzzleEntity?>?
    suspend fun getTopicUpdatedAt(topicKey: String?): Long
    fun getTagLabel(tag: Tag?): String?
    fun isTopicSelected(topicKey: String?): Boolean
    suspend fun refreshTopic(topicKey: String, force: Boolean)
    suspend fun getTopicCount(): Long

    suspend fun syncTopics(force: Boolean)

    /**
     * optOutFromUpdate defaults to false, so callers that omit it get the default behaviour.
     */
    suspend fun setTopicSelected(
        topicKey: String?,
        isSelected: Boolean,
        orderIndex: Long,
        optOutFromUpdate: Boolean = false
    )
}
