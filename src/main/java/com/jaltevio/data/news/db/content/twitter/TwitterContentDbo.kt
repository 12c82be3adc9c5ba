package com.jaltevio.data.news.db.content.twitter

import io.realm.kotlin.types.RealmObject

class TwitterContentDbo : RealmObject

class TwitterAuthorDbo : RealmObject

class TwitterHashTagDbo : RealmObject

class TwitterMentionDbo : RealmObject

class TwitterUrlDbo : RealmObject
