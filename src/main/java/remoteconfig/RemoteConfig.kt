package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's remotely tuned settings. The remote config service is not served, so each setting
 * answers its default.
 */
class RemoteConfig {
    /** How many of an article's first images show as covers. */
    fun coverCount(): Int = DEFAULT_COVER_COUNT

    /** Whether the feature [key] is on; every feature defaults to on. */
    @Suppress("UNUSED_PARAMETER")
    fun isEnabled(key: String): Boolean = true

    /** Fetches the remote settings and activates them (at the app's start). */
    fun fetch() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    private companion object {
        const val DEFAULT_COVER_COUNT = 1
    }
}
