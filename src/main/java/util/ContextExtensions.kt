package util

import android.content.Context
import android.content.pm.ApplicationInfo
import timber.log.Timber

/** The app's package name, which ad requests give as its bundle. */
fun Context.bundleName(): String = packageName

/** Whether the app is a debuggable build. */
fun Context.isDebuggable(): Boolean = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

/** The app's page in the Play Store. */
fun Context.storeUrl(): String = "https://play.google.com/store/apps/details?id=$packageName"

/** Logs [message] at debug level under [tag]; [logger] is the object that logs. */
@Suppress("UNUSED_PARAMETER")
fun logDebug(logger: Any, tag: String, message: () -> String) {
    Timber.tag(tag).d(message())
}
