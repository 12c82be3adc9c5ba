package app.subscription

import android.content.Context

/**
 * Keeps whether the reader's subscription is active in the app's shared preferences.
 */
class SubscriptionSharedPref(context: Context) {
    private val prefs = context.getSharedPreferences("subscription", Context.MODE_PRIVATE)

    var isActive: Boolean
        get() = prefs.getBoolean(KEY_IS_ACTIVE, false)
        set(value) = prefs.edit().putBoolean(KEY_IS_ACTIVE, value).apply()

    private companion object {
        const val KEY_IS_ACTIVE = "is_active"
    }
}
