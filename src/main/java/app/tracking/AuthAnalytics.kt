package app.tracking

import com.jaltevio.domain.model.auth.AccountType
import com.jaltevio.domain.model.auth.UserInfo
import errors.ExceptionType

/**
 * All three error calls take an ExceptionType. Both success calls also carry the AccountType.
 */
interface AuthAnalytics {

    fun trackLoginStarted()

    fun trackSignInError(exceptionType: ExceptionType)

    fun trackSsoError(exceptionType: ExceptionType)

    fun trackAuthError(exceptionType: ExceptionType)

    suspend fun onRegistrationSuccess(userInfo: UserInfo, accountType: AccountType)

    suspend fun onLoginSuccess(userInfo: UserInfo, accountType: AccountType)

    /**
     * SSO login passes raw id and email instead of a UserInfo.
     */
    suspend fun onSsoLogin(ssoUserId: String, userEmail: String)

    fun trackLogout()
}
