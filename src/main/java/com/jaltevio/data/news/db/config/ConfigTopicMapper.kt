package com.jaltevio.data.news.db.config

import com.jaltevio.domain.model.Topic

object ConfigTopicMapper {
    fun toTopic(topic: ConfigTopicDbo) = Topic(topic.key, topic.title, topic.url, topic.type, topic.orderIndex, topic.groupTitle)
}
