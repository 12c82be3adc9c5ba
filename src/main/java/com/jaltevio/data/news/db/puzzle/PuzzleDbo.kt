package com.jaltevio.data.news.db.puzzle

import io.realm.kotlin.types.RealmObject

class PuzzleDbo(
    var id: String = "",
    var key: String = "",
    var title: String = "",
    var url: String = "",
    var imageUrl: String? = null,
    var description: String? = null,
    var orderIndex: Long = 0,
) : RealmObject
