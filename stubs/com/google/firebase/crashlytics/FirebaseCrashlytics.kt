// Stand-in for FirebaseCrashlytics of Firebase Crashlytics (com.google.firebase.crashlytics), which no
// registry serves: the members the app calls. No reports leave the device: custom keys are kept in memory.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    private val customKeys = mutableMapOf<String, String>()

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun setUserId(id: String) {
        customKeys["user_id"] = id
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
