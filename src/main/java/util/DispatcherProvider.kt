package util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher the ad placements load on. */
object DispatcherProvider {
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
