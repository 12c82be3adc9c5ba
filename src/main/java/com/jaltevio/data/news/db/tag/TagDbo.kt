package com.jaltevio.data.news.db.tag

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class TagDbo(@PrimaryKey var id: Long = 0, var name: String = "", var selected: Boolean = false, var orderIndex: Long = 0) : RealmObject
