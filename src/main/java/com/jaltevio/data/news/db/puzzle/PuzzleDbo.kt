package com.jaltevio.data.news.db.puzzle

import io.realm.kotlin.types.RealmObject

class PuzzleDbo : RealmObject
