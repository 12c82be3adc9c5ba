package airship

import android.content.Context
import com.jaltevio.news.R
import com.urbanairship.AirshipConfigOptions

/**
 * The app's Urban Airship settings: its Airship project's key and secret, from the app's resources.
 */
class AirshipStore(private val context: Context) {
    fun options(): AirshipConfigOptions = AirshipConfigOptions.Builder()
        .setAppKey(context.getString(R.string.airship_app_key))
        .setAppSecret(context.getString(R.string.airship_app_secret))
        .build()
}
