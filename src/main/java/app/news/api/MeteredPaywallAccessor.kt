/*
 * Meters how many paywalled views a reader gets before being locked out, keeping the running count
 * and reset time in MeteredPaywallPrefs and taking limits and period from remote config. getType
 * decides which wall applies from the two config switches and the session, and almost every other
 * method branches on that result. setupPaywall must run first, since it builds the milestone lists
 * that tryIncrementCount reads and starts or clears the reset window against server time.
 * recordPaywallView raises the stored count while the wall is active and under its allowance, and
 * getState turns that count into default, final or locked states.
 */
package app.news.api

import app.auth.SessionManager2
import config.AppConfigDataSource
import logging.Logger
import result.Failure
import result.Result
import result.Success
import app.subscription.MeteredPaywallPrefs
import app.domain.repository.PaywallAccessor
import subscription.SubscriptionRepository
import app.subscription.model.PaywallState
import app.subscription.model.SubscriptionType
import app.res.PluralIds
import app.runtime.TimeHelper

class MeteredPaywallAccessor(
    private val meteredPaywallPrefs: MeteredPaywallPrefs,
    private val appConfigDataSource: AppConfigDataSource,
    private val subscriptionRepository: SubscriptionRepository,
    private val loginRepository: SessionManager2,
    private val timeHelper: TimeHelper
): PaywallAccessor {
    /**
     * Last milestone count accepted by tryIncrementCount for each wall type, held only in memory
     * so that the same milestone is reported once per instance.
     */
    private var registrationCount = 0
    private var subscriptionCount = 0
    /**
     * Assigned only by setupPaywall; reading either list before then, for any type other than
     * NoneType, throws UninitializedPropertyAccessException.
     */
    private lateinit var allowedSubscriptionCountsList: List<Int>
    private lateinit var allowedRegistrationCountsList: List<Int>

    /**
     * Milestones are every multiple of 5 up to the allowance, plus 1 and the last three counts;
     * for allowance 10 this gives [0, 5, 10, 1, 8, 9, 10], and the duplicate 10 is harmless
     * because the list is only searched with contains.
     */
    private fun buildAllowedCounts(allowance: Int): List<Int> {
        val allowedCounts = (0..allowance step 5).toMutableList()
        allowedCounts.add(1)
        allowedCounts.add(allowance - 2)
        allowedCounts.add(allowance - 1)
        allowedCounts.add(allowance)
        return allowedCounts
    }

    private val currentCount: Int
        get() = meteredPaywallPrefs.getCount().toInt()

    private val currentCountForType: Int
        get() = if (getType() == SubscriptionType.SubscriptionOnly) subscriptionCount else registrationCount

    /**
     * Config period minus config limit, e.g. 10 - 3 = 7, carried by SubscriptionWithAllowance in
     * getType.
     */
    private val remainingAllowance: Int
        get() = appConfigDataSource.meteredWallPeriod() - appConfigDataSource.meteredWallLimit()

    private fun setCurrentCountForType(currentCount: Int) {
        if (getType() == SubscriptionType.SubscriptionOnly) {
            subscriptionCount = currentCount
        } else {
            registrationCount = currentCount
        }
    }

    override suspend fun recordPaywallView(paywallType: SubscriptionType) {
        // The stored count stops at the allowance for the given type, so it never passes the point
        // where the wall locks.
        if (isPaywallActive() && !isLimitReached(paywallType)) {
            meteredPaywallPrefs.incrementCount()
        }
    }

    /**
     * Tests the count the next view would reach. With allowance 10 and a stored count of 4, the
     * next count 5 is a milestone, so it is recorded and true is returned; a repeat call before
     * the stored count moves sees 5 again and returns false.
     */
    override fun tryIncrementCount(): Boolean {
        val type = getType()
        val currentCount = currentCount.plus(1)
        val allowedCounts: List<Int> = when (type) {
            // Both the registration wall and the subscription-with-allowance wall use the
            // registration limit, matching getAllowance.
            SubscriptionType.RegistrationType, is SubscriptionType.SubscriptionWithAllowance -> allowedRegistrationCountsList
            SubscriptionType.SubscriptionOnly -> allowedSubscriptionCountsList
            SubscriptionType.NoneType -> emptyList()
        }

        return if (allowedCounts.contains(currentCount) && currentCount != currentCountForType) {
            setCurrentCountForType(currentCount)
            true
        } else {
            false
        }
    }

    override fun isLimitReached(paywallType: SubscriptionType): Boolean {
        // For NoneType the allowance is 0, so any non-negative count reports the limit as reached.
        return currentCount >= getAllowance(paywallType)
    }

    override suspend fun setupPaywall() {
        val type = getType()
        if (type == SubscriptionType.NoneType) return
        // The lists are built before the time request, so they exist even when that request fails.
        allowedSubscriptionCountsList = buildAllowedCounts(appConfigDataSource.meteredWallPeriod())
        allowedRegistrationCountsList = buildAllowedCounts(appConfigDataSource.meteredWallLimit())
        val newTime: Result<Long?, Throwable> = timeHelper.getRemoteDateUnix()
        if (newTime is Success) {
            val serverTime: Long? = newTime.value
            if (serverTime != null) {
                val currentResetTime: Long = meteredPaywallPrefs.getResetTime()
                if (subscriptionRepository.isSubscriptionActive()) {
                    // An active subscription clears the count and stores 0 as the reset time, so
                    // the next unsubscribed setup starts a fresh window.
                    meteredPaywallPrefs.reset(0L)
                } else if (currentResetTime == 0L) {
                    meteredPaywallPrefs.setResetTime(serverTime)
                } else {
                    val didPeriodElapse = timeHelper.isMeteredPaywallExpired(
                        currentUnixTime = currentResetTime,
                        remoteUnixTime = serverTime,
                        term = appConfigDataSource.meteredWallMessage(),
                        unit = appConfigDataSource.meteredWallCount(),
                    )
                    if (didPeriodElapse) {
                        // An elapsed window clears the count and begins the next window at the
                        // current server time.
                        meteredPaywallPrefs.reset(serverTime)
                    }
                }
            }
        }
        // A Success carrying null falls through both branches and leaves the stored state
        // untouched.
        if (newTime is Failure) {
            Logger.error(newTime.error)
        }
    }

    override fun isPaywallActive(): Boolean {
        // A wall is inactive when the reader already has what it asks for: a valid session for
        // registration, an active subscription for the subscription walls.
        when (getType()) {
            SubscriptionType.NoneType -> return false
            SubscriptionType.RegistrationType -> {
                if (loginRepository.hasValidSession()) return false
            }
            SubscriptionType.SubscriptionOnly -> {
                if (subscriptionRepository.isSubscriptionActive()) return false
            }
            is SubscriptionType.SubscriptionWithAllowance -> {
                if (subscriptionRepository.isSubscriptionActive()) return false
            }
        }
        return true
    }

    override suspend fun getRemainingResetTime(): String? {
        val newTime: Result<Long?, Throwable> = timeHelper.getRemoteDateUnix()

        if (newTime is Success) {
            // Returns null when the server time is missing or the request failed, so callers
            // cannot show a countdown without server time.
            val serverTime = newTime.value ?: return null
            val resetTime = meteredPaywallPrefs.getResetTime()

            return timeHelper.getMeteredPaywallDateDifference(
                currentUnixTime = resetTime,
                remoteUnixTime = serverTime,
                term = appConfigDataSource.meteredWallMessage(),
                unit = appConfigDataSource.meteredWallCount(),
                pluralId = PluralIds.reset_time
            )
        }

        return if (newTime is Failure) {
            Logger.error(newTime.error)
            null
        } else null
    }

    override fun getAllowance(type: SubscriptionType): Int {
        val subscriptionAllowance = appConfigDataSource.meteredWallPeriod()
        val registrationAllowance = appConfigDataSource.meteredWallLimit()

        return when (type) {
            SubscriptionType.NoneType -> 0
            SubscriptionType.RegistrationType,
            is SubscriptionType.SubscriptionWithAllowance -> registrationAllowance
            SubscriptionType.SubscriptionOnly -> subscriptionAllowance
        }
    }

    override fun getState(): PaywallState {
        if (!isPaywallActive()) return PaywallState.NoneState

        val type = getType()
        val termUnit = appConfigDataSource.meteredWallMessage()
        val termLength = appConfigDataSource.meteredWallCount()
        val count = currentCount
        val term = timeHelper.getFormattedQuantityString(PluralIds.term_time, termUnit, termLength)
        val allowance = getAllowance(type)
        val remaining = allowance - count

        // With allowance 10, a count of 10 or more locks, 9 gives FinalState with 1 remaining, and
        // 3 gives DefaultState with 7 remaining.
        if (count >= allowance) return PaywallState.LockedState(type)
        return if (count == allowance - 1) {
            PaywallState.FinalState(type, count, remaining, term)
        } else {
            PaywallState.DefaultState(
                type = type,
                count = count,
                remaining = remaining,
                term = term
            )
        }
    }

    override fun getType(): SubscriptionType {
        // With both switches on, a signed-in reader faces only the subscription wall, while a
        // signed-out reader gets the registration allowance first.
        return if (appConfigDataSource.isMeteredWallEnabled() && appConfigDataSource.isSignupEnabled()) {
            if (loginRepository.hasValidSession()) {
                SubscriptionType.SubscriptionOnly
            } else {
                SubscriptionType.SubscriptionWithAllowance(remainingAllowance)
            }
        } else if (appConfigDataSource.isMeteredWallEnabled()) {
            SubscriptionType.SubscriptionOnly
        } else if (appConfigDataSource.isSignupEnabled()) {
            SubscriptionType.RegistrationType
        } else {
            SubscriptionType.NoneType
        }
    }
}
