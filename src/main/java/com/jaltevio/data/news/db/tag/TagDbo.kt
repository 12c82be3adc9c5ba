package com.jaltevio.data.news.db.tag

import io.realm.kotlin.types.RealmObject

class TagDbo : RealmObject
