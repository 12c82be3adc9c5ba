package validation

import android.content.Context

/**
 * Keeps the message of the last failed session check (SharedPreferences), to be shown to the user.
 */
class ValidatorMessagePrefs(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun add(message: String) {
        prefs.edit().putString(KEY_MESSAGE, message).apply()
    }

    fun hasMessage(): Boolean = prefs.contains(KEY_MESSAGE)

    fun getMessage(): String? = prefs.getString(KEY_MESSAGE, null)

    companion object {
        private const val PREFS_NAME = "validator_message"
        private const val KEY_MESSAGE = "message"
    }
}
