package app.support

import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The server's format is ISO 8601 with an offset, e.g. "2026-12-01T08:00:00+00:00"; dates are
 * written in UTC.
 */
class NewsConfigImpl : NewsConfig {
    override fun parseDate(dateAsString: String): Date? =
        runCatching { Date(parseTimeMillis(dateAsString)) }.getOrNull()

    override fun parseTimeMillis(dateAsText: String): Long =
        OffsetDateTime.parse(dateAsText).toInstant().toEpochMilli()

    override fun isValidDate(dateAsString: String): Boolean = parseDate(dateAsString) != null

    /**
     * Positive when date2 is later than date1; whole units only, e.g. 47 hours are 1 day.
     */
    override fun dateDifference(date1: Date, date2: Date, timeUnit: TimeUnit): Long =
        timeUnit.convert(date2.time - date1.time, TimeUnit.MILLISECONDS)

    override fun toDate(dateAsLong: Long): Date = Date(dateAsLong)

    override fun formatDate(date: Date): String =
        DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(date.toInstant().atOffset(ZoneOffset.UTC))
}
