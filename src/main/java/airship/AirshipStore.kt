package airship

import android.content.Context
import com.urbanairship.AirshipConfigOptions

/**
 * The app's Urban Airship settings. Its Airship project's key and secret are hidden in the generated
 * `Secrets` class, which can't be had, so none is set.
 */
class AirshipStore(private val context: Context) {
    fun options(): AirshipConfigOptions = AirshipConfigOptions.Builder().build()
}
