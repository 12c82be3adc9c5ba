package app.news.datasource

import com.jaltevio.data.news.db.config.TopicConfigDbo

/**
 * The stored topic config.
 */
interface TopicConfigDataSource {
    fun getAllTopicConfigs(): List<TopicConfigDbo>
    suspend fun save(topicConfigDbo: TopicConfigDbo)
}
