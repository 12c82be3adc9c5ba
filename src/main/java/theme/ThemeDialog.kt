package theme

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.jaltevio.news.R

/**
 * Asks for light, dark or the system's theme, starting from the saved choice.
 */
class ThemeDialog(private val context: Context, private val themePrefs: ThemePrefs, private val listener: ThemeListener) {
    fun interface ThemeListener {
        fun onThemeSelected(nightMode: Int)
    }

    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setTitle(R.string.my_account_dark_mode)
        .setSingleChoiceItems(R.array.theme_modes, MODES.indexOf(themePrefs.nightMode)) { dialog, which ->
            listener.onThemeSelected(MODES[which])
            dialog.dismiss()
        }
        .show()

    private companion object {
        val MODES = listOf(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
