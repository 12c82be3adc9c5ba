package com.jaltevio.news.remote.model.content

import java.io.Serializable

/**
 * The content elements besides images: each has its type, id and the attributes of its kind.
 */
data class ContentData<A : Serializable>(val type: String, val id: Long?, val attributes: A) : Serializable

data class ContentParagraphDto(val data: ContentData<Attributes>) : ArticleContentDto() {
    data class Attributes(val text: String) : Serializable
    override fun getType(): String = Type.Paragraph.label
}

data class ContentVideoDto(val data: ContentData<Attributes>) : ArticleContentDto() {
    data class Attributes(val url: String, val caption: String?, val videoType: String? = null) : Serializable
    override fun getType(): String = Type.Video.label
}

data class ContentGalleryDto(val data: ContentData<Attributes>) : ArticleContentDto() {
    data class Attributes(val title: String?, val images: List<ContentImageDto.Data>) : Serializable
    override fun getType(): String = Type.Gallery.label
}

data class ContentTweetDto(val data: ContentData<Attributes>) : ArticleContentDto() {
    data class Attributes(val tweetId: String, val url: String?) : Serializable
    override fun getType(): String = Type.Tweet.label
}

data class ContentInstagramDto(val data: ContentData<Attributes>) : ArticleContentDto() {
    data class Attributes(val url: String, val instagramId: String?) : Serializable
    override fun getType(): String = Type.Instagram.label
}

data class ContentEmbedDto(val data: ContentData<Attributes>) : ArticleContentDto() {
    data class Attributes(val html: String?, val url: String?) : Serializable
    override fun getType(): String = Type.Embed.label
}

data class ContentLiveEventDto(val data: ContentData<Attributes>) : ArticleContentDto() {
    data class Attributes(val url: String, val title: String?) : Serializable
    override fun getType(): String = Type.LiveEvent.label
}

data class ContentPodcastDto(val data: ContentData<Attributes>) : ArticleContentDto() {
    data class Attributes(val url: String, val title: String?) : Serializable
    override fun getType(): String = Type.Podcast.label
}

data class ContentFactboxDto(val data: ContentData<Attributes>) : ArticleContentDto() {
    data class Attributes(val title: String?, val text: String) : Serializable
    override fun getType(): String = Type.Factbox.label
}
