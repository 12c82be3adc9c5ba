package com.jaltevio.news.remote.model

/**
 * The topic config as the topic config endpoint sends it.
 */
data class TopicConfigResponseDto(val topics: List<Topic>) {
    data class Topic(val key: String, val url: String, val title: String, val type: String, val groupTitle: String? = null)
}
