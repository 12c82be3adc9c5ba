package com.jaltevio.news.remote.model

/**
 * A topic's article list, as the topic endpoint sends it.
 */
data class TopicResponseDto(val title: String, val articles: List<ArticleMetadataDto>)
