package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the reader lets the app post notifications. */
class NotificationsRepository(private val context: Context) {
    fun areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
