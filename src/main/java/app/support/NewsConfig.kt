package app.support

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Date helpers using the server's format. parseDate can return null.
 */
interface NewsConfig {
    fun parseDate(dateAsString: String): Date?

    /**
     * @param dateAsText The Date as expected in the servers format.
     * @return The milliseconds according to the server format.
     */
    fun parseTimeMillis(dateAsText: String): Long

    fun isValidDate(dateAsString: String): Boolean

    /**
     * @param date1    The 1st date.
     * @param date2    The 2nd date.
     * @param timeUnit The time unit.
     * @return The time unit difference between date1 and date2.
     */
    fun dateDifference(date1: Date, date2: Date, timeUnit: TimeUnit): Long

    fun toDate(dateAsLong: Long): Date

    fun formatDate(date: Date): String
}
