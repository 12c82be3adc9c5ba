package prefs

import android.content.Context

/**
 * Keeps the soft nag's impression count and when the reader was first seen in its period (server
 * time in milliseconds, 0 when none is stored) in the app's shared preferences.
 */
class SoftNagPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("soft_nag", Context.MODE_PRIVATE)

    fun getCount(): Long = prefs.getLong(KEY_COUNT, 0L)

    fun getFirstSeen(): Long = prefs.getLong(KEY_FIRST_SEEN, 0L)

    fun setFirstSeen(firstSeen: Long) = prefs.edit().putLong(KEY_FIRST_SEEN, firstSeen).apply()

    /**
     * Starts a new period at [firstSeen] with no impressions.
     */
    fun reset(firstSeen: Long) = prefs.edit().putLong(KEY_COUNT, 0L).putLong(KEY_FIRST_SEEN, firstSeen).apply()

    fun increment() = prefs.edit().putLong(KEY_COUNT, getCount() + 1).apply()

    fun clear() = prefs.edit().clear().apply()

    private companion object {
        const val KEY_COUNT = "count"
        const val KEY_FIRST_SEEN = "first_seen"
    }
}
