package theme

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

/**
 * The reader's choice of light, dark or the system's theme, as an `AppCompatDelegate` night mode.
 */
class ThemePrefs(context: Context) {
    private val prefs = context.getSharedPreferences("theme", Context.MODE_PRIVATE)

    var nightMode: Int
        get() = prefs.getInt(KEY_NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        set(value) = prefs.edit().putInt(KEY_NIGHT_MODE, value).apply()

    private companion object {
        const val KEY_NIGHT_MODE = "night_mode"
    }
}
