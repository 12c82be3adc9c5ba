package com.jaltevio.data.news.db.article

import io.realm.kotlin.types.RealmObject

class ArticleDbo : RealmObject
