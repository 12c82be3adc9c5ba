package com.jaltevio.data.news.db.content.twitter

import io.realm.kotlin.types.RealmObject

class TwitterContentDbo(var tweetId: String = "", var url: String? = null) : RealmObject

class TwitterAuthorDbo : RealmObject

class TwitterHashTagDbo : RealmObject

class TwitterMentionDbo : RealmObject

class TwitterUrlDbo : RealmObject
