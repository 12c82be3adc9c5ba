package com.jaltevio.data.news.db.content

import io.realm.kotlin.types.RealmObject

/**
 * One element of an article's content: its [type], and the fields of that type.
 */
class ContentDbo(
    var type: String = "",
    var id: Long? = null,
    var paragraph: ParagraphContentDbo? = null,
    var image: ImageContentDbo? = null,
    var video: VideoContentDbo? = null,
    var gallery: GalleryContentDbo? = null,
    var instagram: InstagramContentDbo? = null,
    var embedded: EmbeddedContentDbo? = null,
    var liveEvent: LiveEventContentDbo? = null,
    var podcast: PodcastContentDbo? = null,
    var factbox: FactboxContentDbo? = null,
    var tweet: com.jaltevio.data.news.db.content.twitter.TwitterContentDbo? = null,
) : RealmObject

class ParagraphContentDbo(var text: String = "") : RealmObject

class ImageContentDbo(var url: String = "", var caption: String? = null, var credit: String? = null) : RealmObject

class VideoContentDbo(var url: String = "", var caption: String? = null, var videoType: String? = null) : RealmObject

class GalleryContentDbo(var title: String? = null, var images: List<ImageContentDbo> = emptyList()) : RealmObject

/** An Instagram post: its [id], address and, once fetched, the [html] of its embed. */
class InstagramContentDbo(var url: String = "", var id: String = "", var html: String? = null) : RealmObject

class EmbeddedContentDbo(var html: String? = null, var url: String? = null) : RealmObject

class LiveEventContentDbo(var url: String = "", var title: String? = null) : RealmObject

class PodcastContentDbo(var url: String = "", var title: String? = null) : RealmObject

class FactboxContentDbo(var title: String? = null, var text: String = "") : RealmObject
