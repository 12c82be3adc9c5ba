package mapper

import com.jaltevio.data.news.db.config.ConfigTopicDbo
import com.jaltevio.data.news.db.config.TopicConfigDbo
import com.jaltevio.news.remote.model.TopicConfigResponseDto

object TopicConfigMapper {
    fun toDbo(dto: TopicConfigResponseDto) = TopicConfigDbo(
        topics = dto.topics.map { ConfigTopicDbo(url = it.url, title = it.title, type = it.type) }
    )
}
