/*
 * Moshi model of an article response: the metadata object under "data" and an optional list of
 * content blocks under "included". The list is nullable, so a missing field decodes as null rather
 * than an empty list.
 */
package com.jaltevio.news.remote.model

import com.jaltevio.news.remote.model.content.ArticleContentDto
import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Collections

data class ArticleResponseDto(
    @Json(name = "data") val data: ArticleMetadataDto,
    @Json(name = "included") val included: List<ArticleContentDto>?
) : Serializable {
    /**
     * IGNORED is a single shared placeholder response. It holds blank text, a zero number, false,
     * nulls and an empty included list that cannot be modified.
     */
    companion object {
        val IGNORED = ArticleResponseDto(
            data = ArticleMetadataDto(
                "",
                0,
                ArticleMetadataDto.Attributes(
                    "",
                    "",
                    "",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                ),
                ArticleMetadataDto.Links(null, null, null)
            ),
            included = Collections.emptyList()
        )
    }
}
