// Stand-in for FirebaseRemoteConfig of Firebase Remote Config (com.google.firebase.remoteconfig), which
// no registry serves: the members the app calls. No service answers, so a fetch activates nothing.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {
    /** Whether fetched values were activated: never, as nothing is fetched. */
    fun fetchAndActivate(): Boolean = false

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
