package app.subscription

import android.content.Context

/**
 * Keeps the metered paywall's count of articles read and the start of its period (server time in
 * milliseconds, 0 when none is stored) in the app's shared preferences.
 */
class MeteredPaywallPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("metered_paywall", Context.MODE_PRIVATE)

    fun getCount(): Long = prefs.getLong(KEY_COUNT, 0L)

    fun incrementCount() = prefs.edit().putLong(KEY_COUNT, getCount() + 1).apply()

    fun getResetTime(): Long = prefs.getLong(KEY_RESET_TIME, 0L)

    fun setResetTime(resetTime: Long) = prefs.edit().putLong(KEY_RESET_TIME, resetTime).apply()

    /**
     * Starts a new period at [resetTime] with no articles read.
     */
    fun reset(resetTime: Long) = prefs.edit().putLong(KEY_COUNT, 0L).putLong(KEY_RESET_TIME, resetTime).apply()

    private companion object {
        const val KEY_COUNT = "count"
        const val KEY_RESET_TIME = "reset_time"
    }
}
