package com.jaltevio.news.remote.model

/**
 * The news digest, as the news digest endpoint sends it.
 */
data class NewsDigestResponseDto(val data: List<ArticleMetadataDto>)
