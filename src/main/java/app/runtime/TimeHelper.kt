/*
 * Compares the server's time with a local timestamp to decide whether a metered paywall term has
 * run out and how many days are left, and formats that count as a localized plural string.
 * getRemoteDateUnix fetches and parses the server time, and callers then pass both timestamps to
 * the comparison methods. NewsConfig turns the timestamps into dates and day differences, while
 * InstagramFactory gives the term length and plural form.
 */
package app.runtime

import android.content.Context
import androidx.annotation.PluralsRes
import com.jaltevio.news.remote.NewsApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import paywall.InstagramFactory
import result.Failure
import result.Result
import result.Success
import app.support.NewsConfig
import java.util.Date
import java.util.concurrent.TimeUnit

class TimeHelper(
    private val context: Context,
    private val newsApi: NewsApi,
    private val timeFormatter: NewsConfig,
) {
    /**
     * Returns Failure carrying the last error once retries are used up, and Success(null) when the
     * response has no datetime.
     */
    suspend fun getRemoteDateUnix(): Result<Long?, Throwable> {
        val remoteTimeResponse =
            runCatching {
                flow {
                    emit(
                        newsApi.getPaywallDate(REMOTE_TIME_ENDPOINT),
                    )
                }
                    .retry(REMOTE_TIME_RETRIES)
                    .first()
            }
                .getOrElse {
                    // Because getOrElse is inline, this return leaves getRemoteDateUnix directly.
                    return Failure(it)
                }
        val remoteTimeUnix = remoteTimeResponse.datetime?.let(timeFormatter::parseTimeMillis)
        return Success(remoteTimeUnix)
    }

    fun getMeteredPaywallDateDifference(
        currentUnixTime: Long,
        remoteUnixTime: Long,
        term: String,
        unit: Int,
        pluralId: Int,
    ): String {
        val currentDate = timeFormatter.toDate(currentUnixTime)
        val remoteDate = timeFormatter.toDate(remoteUnixTime)
        // For example, a 30-day term with 12 whole days elapsed leaves 18. The value reaches zero
        // or below exactly when isMeteredPaywallExpired returns true.
        val freeItemsLeft = getDays(term, unit) - dateDifference(currentDate, remoteDate)
        // The remaining count is passed with the DAYS term, so the text is always in days whatever
        // term was given.
        return getFormattedQuantityString(
            pluralId,
            InstagramFactory.InstagramFactoryModel.Term.DAYS.value,
            freeItemsLeft.toInt(),
        )
    }

    private fun dateDifference(
        currentDate: Date,
        remoteDate: Date,
    ): Long {
        return timeFormatter.dateDifference(currentDate, remoteDate, TimeUnit.DAYS)
    }

    /**
     * Uses the same whole-day difference as the countdown; a 7-day term is expired once 7 days
     * have passed.
     */
    fun isMeteredPaywallExpired(
        currentUnixTime: Long,
        remoteUnixTime: Long,
        term: String,
        unit: Int,
    ): Boolean =
        dateDifference(
            currentUnixTime.let(timeFormatter::toDate),
            remoteUnixTime.let(timeFormatter::toDate),
        ) >= getDays(term, unit)

    private fun getDays(
        term: String,
        unit: Int,
    ): Int =
        InstagramFactory.getTermOffset(term, unit)

    fun getFormattedQuantityString(
        @PluralsRes pluralId: Int,
        term: String,
        unit: Int,
    ): String {
        InstagramFactory.getPluralForm(term, unit).run {
            // amount chooses the plural category and is the first format argument, with label
            // second.
            return context.resources.getQuantityString(pluralId, amount, label, amount)
        }
    }

    companion object {
        private const val REMOTE_TIME_RETRIES = 2L
        private const val REMOTE_TIME_ENDPOINT = "v1/time"
    }
}
