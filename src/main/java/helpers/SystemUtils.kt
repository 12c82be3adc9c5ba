package helpers

import android.content.Context
import android.webkit.WebSettings

object SystemUtils {
    /** The device's web user agent, which the SDK's requests send. */
    @JvmStatic
    fun getUserAgent(context: Context): String = WebSettings.getDefaultUserAgent(context)
}
