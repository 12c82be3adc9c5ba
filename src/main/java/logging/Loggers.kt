package logging

import tv.melsadex.sdk.utils.sumologger.SumoLogger

/** The loggers an ad request hands to its ad. */
class Loggers(val sumoLogger: SumoLogger?, val perfLogger: PerfLogger)
