package com.jaltevio.news.remote.model.content

/**
 * Content of a type the app does not show; [ignoredType] keeps the type it came with.
 */
data class ContentIgnoredDto(val ignoredType: String) : ArticleContentDto() {
    override fun getType(): String = Type.Ignored.label
}
