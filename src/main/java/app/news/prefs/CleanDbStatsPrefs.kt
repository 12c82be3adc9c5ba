package app.news.prefs

import android.content.Context

/**
 * When the last database clean started and when it finished, in the app's shared preferences.
 */
class CleanDbStatsPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("clean_db_stats", Context.MODE_PRIVATE)

    fun setCleanStartedAt(millis: Long) = prefs.edit().putLong(KEY_CLEAN_STARTED_AT, millis).apply()

    fun setLastCleanedAt(millis: Long) = prefs.edit().putLong(KEY_LAST_CLEANED_AT, millis).apply()

    fun getLastCleanedAt(): Long = prefs.getLong(KEY_LAST_CLEANED_AT, 0L)

    /**
     * From the start of the last clean to its end.
     */
    fun getCleanDuration(): Long = getLastCleanedAt() - prefs.getLong(KEY_CLEAN_STARTED_AT, 0L)

    private companion object {
        const val KEY_CLEAN_STARTED_AT = "clean_started_at"
        const val KEY_LAST_CLEANED_AT = "last_cleaned_at"
    }
}
