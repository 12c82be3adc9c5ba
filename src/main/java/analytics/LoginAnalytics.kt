package analytics

import domain.AuthErrorCode

/** The sign-in screens' analytics. */
interface LoginAnalytics {
    fun trackLoginError(errorCode: AuthErrorCode)
}
