// Stand-in for FirebaseAnalytics of Firebase Analytics (com.google.firebase.analytics), which no
// registry serves: the members the app calls. Nothing leaves the device: the logged events, the user
// id and the user properties are kept in memory, where tests read them.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAnalytics private constructor() {
    val events: MutableList<Pair<String, Bundle?>> = CopyOnWriteArrayList()
    val userProperties = mutableMapOf<String, String?>()
    var userId: String? = null
        private set

    fun logEvent(name: String, params: Bundle?) {
        events += name to params
    }

    fun setUserId(id: String?) {
        userId = id
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
