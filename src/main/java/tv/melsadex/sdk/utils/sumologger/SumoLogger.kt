package tv.melsadex.sdk.utils.sumologger

import tv.melsadex.sdk.utils.logger.MelsadexLog

/** The SDK's remote error log; what it is told goes to the SDK's log. */
class SumoLogger {
    fun e(name: String, message: String, throwable: Throwable) {
        MelsadexLog.e("SumoLogger", "$name: $message", throwable)
    }

    companion object {
        enum class Event(private val eventName: String) {
            AdResponse("adResponse"),
            AdReady("adReady");

            fun value() = eventName
        }
    }
}
