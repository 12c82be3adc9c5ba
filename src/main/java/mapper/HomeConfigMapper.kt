package mapper

import com.jaltevio.data.news.db.config.HomeConfigDbo
import com.jaltevio.data.news.db.config.HomeConfigItemDbo
import com.jaltevio.data.news.db.config.MetaDbo
import com.jaltevio.news.remote.model.HomeConfigResponseDto
import mapper.TopicConfigMapper.toDbo

object HomeConfigMapper {
    fun toDbo(dto: HomeConfigResponseDto) = HomeConfigDbo(
        meta = MetaDbo(dto.meta.configPublishTime, dto.meta.configPublisher, dto.meta.configVersion),
        items = dto.items.mapIndexed { index, topic -> HomeConfigItemDbo(index.toLong(), topic.toDbo()) },
    )
}
