package logging

import android.os.SystemClock
import tv.melsadex.sdk.utils.sumologger.SumoLogger

/** Marks when each step of an ad request happened, in elapsed milliseconds. */
class PerfLogger(private val sumoLogger: SumoLogger?) {
    val marks: MutableMap<String, Long> = LinkedHashMap()

    fun log(event: String) {
        marks[event] = SystemClock.elapsedRealtime()
    }
}
