/*
 * Decides whether a metered soft prompt is shown and keeps its impression count and first-seen
 * time in SoftNagPrefs. Every public method first checks isSoftNagEnabled and does nothing, or
 * returns Hidden, when it is false. getSoftNagState compares the stored count with the configured
 * prompt count. increment and resetSoftNag change that count. setupSoftNag uses a remote clock to
 * record when the metered term began and resets the prefs once timeHelper reports the term
 * expired.
 */
package app.news.api

import result.Failure
import result.Success
import prefs.SoftNagPrefs
import subscription.SubscriptionRepository
import flavor.FlavorConfig
import app.runtime.TimeHelper
import logging.Logger
import softnag.SoftNagState
import config.AppConfigDataSource
import app.domain.repository.SoftNagDataSource
import app.res.PluralIds

class SoftNagAccessor(
    private val softNagPrefs: SoftNagPrefs,
    private val appConfigDataSource: AppConfigDataSource,
    private val subscriptionRepository: SubscriptionRepository,
    private val flavorConfig: FlavorConfig,
    private val timeHelper: TimeHelper
) : SoftNagDataSource {

    /**
     * A getter with no backing field, so config, flavor and subscription are re-read on each
     * access and a new subscription disables the prompt on the next call.
     */
    private val isSoftNagEnabled: Boolean
        get() =
        appConfigDataSource.isMeteredPromptEnabled()
            && flavorConfig.isNagEligible()
            && !subscriptionRepository.isSubscriptionActive()

    override fun getSoftNagState(): SoftNagState {
        // Visible on exactly one impression: with meteredPromptCount 3, a stored count of 2 gives
        // 2 + 1 == 3 and shows; counts of 1 or 3 stay Hidden.
        return if (isSoftNagEnabled && (
                softNagPrefs.getCount().toInt() + 1 == appConfigDataSource.meteredPromptCount()
                ) ) {
            SoftNagState.Visible(
                appName = flavorConfig.appName(),
                currentImpressions = softNagPrefs.getCount().toInt() + 1,
                totalImpressions = timeHelper.getFormattedQuantityString(
                    PluralIds.term_time,
                    appConfigDataSource.meteredPromptText(),
                    appConfigDataSource.meteredPromptLimit()
                )
            )
        } else {
            SoftNagState.Hidden
        }
    }

    override fun increment() {
        // While disabled, impressions are not counted, so the counter does not advance for
        // subscribers.
        if (isSoftNagEnabled) {
            softNagPrefs.increment()
        }
    }

    override fun resetSoftNag() {
        if (!isSoftNagEnabled) {
            return
        }
        softNagPrefs.clear()
    }

    override suspend fun setupSoftNag() {
        if (!isSoftNagEnabled) {
            return
        }

        // Uses the remote time instead of the device clock; a Failure is only logged and leaves
        // the prefs unchanged.
        when (val result = timeHelper.getRemoteDateUnix()) {
            is Success -> {
                val now = result.value
                // A null time inside Success is skipped, so nothing is stored.
                now?.let {
                    val firstSeen = softNagPrefs.getFirstSeen()
                    when (firstSeen) {
                        // A stored 0 means no start was recorded yet, so the first successful call
                        // starts the term at the remote time.
                        0L -> softNagPrefs.setFirstSeen(now)
                        else -> {
                            if (timeHelper.isMeteredPaywallExpired(
                                    currentUnixTime = firstSeen,
                                    remoteUnixTime = now,
                                    term = appConfigDataSource.meteredPromptText(),
                                    unit = appConfigDataSource.meteredPromptLimit()
                                )
                            ) {
                                // Once expired, the prefs are reset with the current remote time
                                // as the new start.
                                softNagPrefs.reset(now)
                            }
                        }
                    }
                }
            }
            is Failure -> Logger.error(result.error)
        }
    }
}
