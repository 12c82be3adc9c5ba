package com.jaltevio.data.news.db.author

import io.realm.kotlin.types.RealmObject

class AuthorDbo : RealmObject
