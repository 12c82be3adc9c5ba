package logging

import timber.log.Timber

/**
 * The app's log, written through Timber.
 */
object Logger {
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun error(message: String) = Timber.e(message)

    fun error(throwable: Throwable) = Timber.e(throwable)

    fun error(throwable: Throwable, message: String) = Timber.e(throwable, message)

    fun warning(throwable: Throwable, message: String) = Timber.w(throwable, message)
}
