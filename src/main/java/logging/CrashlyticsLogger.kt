package logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Values that Crashlytics attaches to the next crash report.
 */
class CrashlyticsLogger {
    fun setCustomKey(key: String, value: String) = FirebaseCrashlytics.getInstance().setCustomKey(key, value)
}
