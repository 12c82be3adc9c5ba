package app.news.datasource

import com.jaltevio.data.news.db.config.ConfigTopicDbo
import com.jaltevio.data.news.db.config.TopicConfigDbo

/**
 * The stored topic config: the topics the reader can follow, and which are followed, in order.
 */
interface TopicConfigDataSource {
    fun getAllTopicConfigs(): List<ConfigTopicDbo>
    fun getTopicConfig(topicKey: String): ConfigTopicDbo?
    fun getTopicKeys(): List<String>
    fun countByKey(topicKey: String): Long
    suspend fun save(topicConfigDbo: TopicConfigDbo)
    suspend fun setSelected(topicKey: String, isSelected: Boolean, orderIndex: Long)
    suspend fun reorder(from: Int, to: Int)
    suspend fun updateOrderIndexesAfter(removedIndex: Long)
}
