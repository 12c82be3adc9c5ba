package com.jaltevio.news.remote.model

/**
 * The news digest, as the news digest endpoint sends it: a summary and its articles.
 */
data class NewsDigestResponseDto(val title: String, val summary: Summary, val included: List<ArticleResponseDto>?) {
    data class Summary(val leadText: String)

    val includedSafe: List<ArticleResponseDto> get() = included.orEmpty()
}
