package com.jaltevio.data.news.db.author

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class AuthorDbo(
    @PrimaryKey var id: Long = 0,
    var name: String = "",
    var imageUrl: String = "",
    var jobTitle: String = "",
    var description: String = "",
    var selected: Boolean = false,
    var orderIndex: Long = 0,
) : RealmObject
