package com.jaltevio.news.remote.model.content

/**
 * Content that can lead an article: it has images in three sizes.
 */
abstract class LeadMediaContentDto : ArticleContentDto() {
    abstract fun getSmallImageUrl(): String
    abstract fun getLargeImageUrl(): String
    abstract fun getLeadMediaImageTemplateUrl(): String
    abstract fun isValid(): Boolean
}
