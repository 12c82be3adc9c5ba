/*
 * Reports sign-in, registration, password reset and login-start outcomes to Firebase Analytics. It
 * also keeps the analytics user identity in step across Firebase, Chartbeat and Crashlytics.
 * Successful sign-in and registration first run updateSsoUser, which picks the SSO user id or
 * falls back to the cached installation id. Only then do they log their event with the provider
 * name. Error events carry the AuthErrorCode name as error_type, while reset success and login
 * start carry no parameters.
 */
package analytics.tracking

import android.os.Bundle
import app.tracking.AuthAnalytics
import chartbeat.ChartbeatManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltevio.domain.model.auth.AccountType
import com.jaltevio.domain.model.auth.UserInfo
import domain.AuthErrorCode
import kotlinx.coroutines.flow.SharedFlow
import kotlin.collections.firstOrNull
import subscription.SubscriptionRepository
import timber.log.Timber
import util.AnalyticsParamsBuilder

class AuthAnalyticsAccessor(
    private val firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
    private val chartbeatManager: ChartbeatManager,
    private val uniqueInstallationIdFlow: SharedFlow<String>,
    private val subscriptionRepository: SubscriptionRepository,
) : AuthAnalytics {

    /**
     * The identity update runs before providerName. An account type outside the five mapped ones
     * therefore still updates the user, then throws, and no success event is logged.
     */
    override suspend fun trackSignedIn(userInfo: UserInfo, accountType: AccountType) {
        updateSsoUser(userInfo.userId, userInfo.email)

        val data = AnalyticsParamsBuilder()
            .addString("social_account", providerName(accountType))
            .build()

        firebaseAnalyticsRepository.logEvent(
            "apps_sso_sign_in_success",
            data
        )
    }

    override fun trackSignInError(exceptionType: AuthErrorCode) {
        firebaseAnalyticsRepository.logEvent(
            "apps_sso_sign_in_error",
            AnalyticsParamsBuilder()
                .addString("error_type", exceptionType.name)
                .build()
        )
    }

    override suspend fun trackRegistered(userInfo: UserInfo, accountType: AccountType) {
        updateSsoUser(userInfo.userId, userInfo.email)
        firebaseAnalyticsRepository.logEvent(
            "apps_sso_register_success",
            AnalyticsParamsBuilder()
                .addString("social_account", providerName(accountType))
                .build()
        )
    }

    override fun trackRegisterError(exceptionType: AuthErrorCode) {
        firebaseAnalyticsRepository.logEvent(
            "apps_sso_register_error",
            AnalyticsParamsBuilder()
                .addString("error_type", exceptionType.name)
                .build()
        )
    }

    override fun trackResetSuccess() {
        firebaseAnalyticsRepository.logEvent(
            "apps_sso_reset_success",
            Bundle.EMPTY
        )
    }

    override fun trackResetError(exceptionType: AuthErrorCode) {
        firebaseAnalyticsRepository.logEvent(
            "apps_sso_reset_error",
            AnalyticsParamsBuilder()
                .addString("error_type", exceptionType.name)
                .build()
        )
    }

    override fun trackLoginStarted() {
        // Chartbeat is marked as logged in as soon as login starts, before any user id is known.
        // updateSsoUser sets it again later from the actual id.
        chartbeatManager.setLoggedIn(true,subscriptionRepository.isSubscriptionActive())
        firebaseAnalyticsRepository.logEvent(
            "apps_sso_login_reg_login",
            Bundle.EMPTY
        )
    }

    override suspend fun updateSsoUser(ssoUserId: String?, userEmail: String?) {
        // Reading the replay cache instead of collecting returns at once. The value is null if the
        // flow has not emitted yet.
        val uniqueInstallationId =  uniqueInstallationIdFlow.replayCache.firstOrNull()
        Timber.d("TrackerSso obtained userId: %s", uniqueInstallationId)
        val isLoggedIn = !ssoUserId.isNullOrEmpty()
        // Fall back to the installation id when there is no signed-in SSO user
        val userId = ssoUserId.takeIf { it.isNullOrEmpty().not() } ?: uniqueInstallationId

        // If there is no SSO id and no cached installation id, none of the three trackers is
        // touched. Example: ssoUserId "" with cached id "abc" sets user "abc" with isLoggedIn
        // false.
        userId?.let {
            firebaseAnalyticsRepository.setLoggedInUser(it, isLoggedIn)
            chartbeatManager.setLoggedIn(isLoggedIn, subscriptionRepository.isSubscriptionActive())
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setUserId(it)
        }
    }

    companion object AccountTypeMapper {
        /**
         * GOOGLE is reported as "gmail", not "google". Any other type throws
         * IllegalArgumentException, which propagates out of the calling track method.
         */
        private fun providerName(accountType: AccountType): String {
            return when (accountType) {
                AccountType.EMAIL -> "email"
                AccountType.FACEBOOK -> "facebook"
                AccountType.GOOGLE -> "gmail"
                AccountType.TWITTER -> "twitter"
                AccountType.APPLE -> "apple"
                else -> {
                    throw  IllegalArgumentException("Unknown account: $accountType")
                }

            }
        }
    }
}
