package mapper

import com.jaltevio.data.news.db.config.HomeConfigDbo
import com.jaltevio.data.news.db.config.MetaDbo
import com.jaltevio.news.remote.model.HomeConfigResponseDto

object HomeConfigMapper {
    fun toDbo(dto: HomeConfigResponseDto) = HomeConfigDbo(
        meta = MetaDbo(dto.meta.configPublishTime, dto.meta.configPublisher, dto.meta.configVersion)
    )
}
