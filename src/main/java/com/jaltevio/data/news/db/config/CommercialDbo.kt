package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.RealmObject

class CommercialDbo : RealmObject {
    class AdvertisingFeatureDbo : RealmObject
}
