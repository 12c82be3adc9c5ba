package db

import com.jaltevio.domain.model.Topic

data class HomeFeedItem(val orderIndex: Long, val topic: Topic)
