package tv.melsadex.sdk.engine.bridges

import android.content.Context
import logging.PerfLogger
import tv.melsadex.sdk.utils.sumologger.SumoLogger

/** What the SDK's engine is given to reach the app: its context and the request's loggers. */
data class Bridges(val context: Context?, val loggerBridge: LoggerBridge?)

class LoggerBridge(val sumoLogger: SumoLogger?, val perfLogger: PerfLogger)
