package com.jaltevio.data.news.db.topic

import io.realm.kotlin.types.RealmObject

class NewsTopicDbo : RealmObject

class LatestNewsTopicDbo : RealmObject

class PuzzleTopicDbo : RealmObject
