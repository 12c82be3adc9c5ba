package device

import android.app.ActivityManager
import android.content.Context

/**
 * What the app knows about the device it runs on.
 */
class DeviceConfig(private val context: Context) {
    /**
     * A device that the system does not count as low on memory is high performant.
     */
    fun highPerformanceCheck(): () -> Boolean = {
        !(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice
    }
}
