package com.jaltevio.news.remote.model.content

import java.io.Serializable

/**
 * One element of an article's content; its [Type] label is the "type" in the element's data.
 */
abstract class ArticleContentDto : Serializable {
    abstract fun getType(): String

    enum class Type(val label: String) {
        Paragraph("paragraph"),
        Image("image"),
        Video("video"),
        Gallery("gallery"),
        Tweet("tweet"),
        Instagram("instagram"),
        Embed("embed"),
        LiveEvent("live-event"),
        Podcast("podcast"),
        Factbox("factbox"),
        Ignored("ignored"),
    }
}
