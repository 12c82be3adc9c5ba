package com.jaltevio.data.news.db.podcast

import io.realm.kotlin.types.RealmObject

class PodcastDbo : RealmObject

class PodcastDataDbo : RealmObject

class EpisodeDbo : RealmObject
