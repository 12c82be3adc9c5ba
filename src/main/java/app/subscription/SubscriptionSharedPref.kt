package app.subscription

import android.content.Context
import android.net.Uri

/**
 * Keeps whether the reader's subscription is active in the app's shared preferences.
 */
class SubscriptionSharedPref(context: Context) {
    private val prefs = context.getSharedPreferences("subscription", Context.MODE_PRIVATE)

    var isActive: Boolean
        get() = prefs.getBoolean(KEY_IS_ACTIVE, false)
        set(value) = prefs.edit().putBoolean(KEY_IS_ACTIVE, value).apply()

    /** Where the reader manages the subscription in the store. */
    var managementUrl: Uri?
        get() = prefs.getString(KEY_MANAGEMENT_URL, null)?.let(Uri::parse)
        set(value) = prefs.edit().putString(KEY_MANAGEMENT_URL, value?.toString()).apply()

    private companion object {
        const val KEY_IS_ACTIVE = "is_active"
        const val KEY_MANAGEMENT_URL = "management_url"
    }
}
