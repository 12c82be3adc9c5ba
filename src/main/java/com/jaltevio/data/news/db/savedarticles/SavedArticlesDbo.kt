package com.jaltevio.data.news.db.savedarticles

import io.realm.kotlin.types.RealmObject

class SavedArticlesDbo : RealmObject
