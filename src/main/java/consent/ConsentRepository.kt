package consent

import android.content.Context
import android.preference.PreferenceManager

/**
 * The reader's advertising consent: the IAB TCF string that the consent tool keeps in the app's
 * default preferences, null when none is kept.
 */
class ConsentRepository(private val context: Context) {
    fun getConsentString(): String? = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null)
}
