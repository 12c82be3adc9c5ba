package com.jaltevio.data.news.db.content

import io.realm.kotlin.types.RealmObject

class ContentDbo : RealmObject

class EmbeddedContentDbo : RealmObject

class FactboxContentDbo : RealmObject

class GalleryContentDbo : RealmObject

class ImageContentDbo : RealmObject

class InstagramContentDbo : RealmObject

class LiveEventContentDbo : RealmObject

class ParagraphContentDbo : RealmObject

class PodcastContentDbo : RealmObject

class VideoContentDbo : RealmObject
