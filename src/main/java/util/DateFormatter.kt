package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as analytics sends them: a timestamp formatted, and that form reformatted to the day. */
class DateFormatter {
    private val full = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    fun format(timestamp: Long): String = full.format(Date(timestamp))
    fun reformat(date: String): String = full.parse(date)?.let { day.format(it) } ?: date
}
