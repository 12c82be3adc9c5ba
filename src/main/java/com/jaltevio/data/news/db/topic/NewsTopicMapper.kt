package com.jaltevio.data.news.db.topic

import com.jaltevio.domain.model.Topic

object NewsTopicMapper {
    @Suppress("UNUSED_PARAMETER")
    fun toTopic(topic: NewsTopicDbo, prefix: String, region: String, language: String) =
        Topic(topic.topicId, topic.title.removePrefix(prefix), "")
}
