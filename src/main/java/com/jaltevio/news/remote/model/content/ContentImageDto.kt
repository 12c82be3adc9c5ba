/*
 * Presents one image record as lead media. The record is a nested Data holding Attributes and
 * Links. Flat getters reach into that nesting and answer the URL, validity and type questions that
 * LeadMediaContentDto asks.
 */
package com.jaltevio.news.remote.model.content

import java.io.Serializable

data class ContentImageDto(
    val data: Data,
) : LeadMediaContentDto() {

    /**
     * These getters read through data on every access rather than storing copies.
     */
    val width: Int? get() = data.attributes.width
    val height: Int? get() = data.attributes.height
    val caption: String? get() = data.attributes.caption
    /**
     * A null credit stays null; otherwise surrounding whitespace is trimmed.
     */
    val imageCredit: String? get() = data.attributes.imageCredit?.trim()
    val thumbnailUrl: String? get() = data.links.thumbnailUrl
    val url: String? get() = data.links.url

    /**
     * A null thumbnail yields "", never null.
     */
    override fun getSmallImageUrl(): String = thumbnailUrl ?: ""
    override fun getLargeImageUrl(): String = url ?: ""
    override fun getLeadMediaImageTemplateUrl(): String = data.links.templateUrl.orEmpty()
    /**
     * Both null and "" give false, while a blank " " counts as valid.
     */
    override fun isValid(): Boolean = !url.orEmpty().isEmpty()
    override fun getType(): String =  ArticleContentDto.Type.Image.label


    data class Data(
        val type: String,
        val id: Long?,
        val attributes: Attributes,
        val links: Links,
    ) : Serializable

    data class Attributes(
        val width: Int?,
        val height: Int?,
        val caption: String?,
        val title: String?,
        val imageCredit: String?,
    ) : Serializable

    data class Links(
        val url: String?,
        val thumbnailUrl: String?,
        val templateUrl: String?,
    ) : Serializable
}
