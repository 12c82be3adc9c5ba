package com.jaltevio.data.news.db.mantis

import io.realm.kotlin.types.RealmObject

class MantisDbo : RealmObject
