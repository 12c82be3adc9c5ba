package analytics

import domain.AuthErrorCode
import timber.log.Timber

/** The sign-in screens' analytics go to the log until the Firebase accessors come with the app's services. */
class LoginAnalyticsLog : LoginAnalytics {
    override fun trackLoginError(errorCode: AuthErrorCode) = Timber.d("login_error %s", errorCode)
}
