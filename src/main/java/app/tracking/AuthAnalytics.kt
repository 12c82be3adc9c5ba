package app.tracking

import com.jaltevio.domain.model.auth.AccountType
import com.jaltevio.domain.model.auth.UserInfo
import domain.AuthErrorCode

/**
 * All three error calls take an AuthErrorCode. Both success calls also carry the AccountType.
 */
interface AuthAnalytics {

    fun trackLoginStarted()

    fun trackSignInError(exceptionType: AuthErrorCode)

    fun trackRegisterError(exceptionType: AuthErrorCode)

    fun trackResetError(exceptionType: AuthErrorCode)

    suspend fun trackRegistered(userInfo: UserInfo, accountType: AccountType)

    suspend fun trackSignedIn(userInfo: UserInfo, accountType: AccountType)

    /**
     * SSO login passes raw id and email instead of a UserInfo.
     */
    suspend fun updateSsoUser(ssoUserId: String?, userEmail: String?)

    fun trackResetSuccess()
}
