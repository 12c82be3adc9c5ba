package mapper

import com.jaltevio.data.news.db.config.ConfigTopicDbo
import com.jaltevio.data.news.db.config.TopicConfigDbo
import com.jaltevio.news.remote.model.TopicConfigResponseDto

object TopicConfigMapper {
    fun TopicConfigResponseDto.Topic.toDbo() = ConfigTopicDbo(key = key, url = url, title = title, type = type, groupTitle = groupTitle)

    fun toDbo(dto: TopicConfigResponseDto) = TopicConfigDbo(
        topics = dto.topics.map { it.toDbo() }
    )
}
