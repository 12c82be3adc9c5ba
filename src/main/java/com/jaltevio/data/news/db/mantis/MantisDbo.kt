package com.jaltevio.data.news.db.mantis

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/** An article's Mantis advert metadata, as the JSON the service gave. */
class MantisDbo(@PrimaryKey var articleId: String = "", var json: String = "") : RealmObject
