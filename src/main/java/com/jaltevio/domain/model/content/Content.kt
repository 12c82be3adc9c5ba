package com.jaltevio.domain.model.content

import java.io.Serializable

/**
 * One element of an article's content, as the article screen shows it; the screens it opens
 * (gallery, photo, video) take it as their argument. A row that no content data gives names its
 * kind by [key].
 */
abstract class Content(val key: String? = null) : Serializable

data class ParagraphContent(val text: String) : Content()

data class ImageContent(val url: String, val caption: String?, val credit: String?) : Content()

data class VideoContent(val url: String, val caption: String?, val videoType: String? = null) : Content()

data class GalleryContent(val title: String?, val images: List<ImageContent>) : Content()

data class InstagramContent(val url: String, val embedHtml: String? = null) : Content()

data class EmbeddedContent(val html: String?, val url: String?) : Content()

data class LiveEventContent(val url: String, val title: String?) : Content()
