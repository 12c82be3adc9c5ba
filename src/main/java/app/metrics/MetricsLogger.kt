/*
 * Logs a debug line with the milliseconds elapsed since timestamp, which must come from
 * System.currentTimeMillis().
 */
package app.metrics

import logging.Logger

object MetricsLogger {
    fun logMetric(timestamp: Long, msg: String) {
        Logger.debug("METRICS: %s (%sms)", msg, (System.currentTimeMillis() - timestamp))
    }
}
