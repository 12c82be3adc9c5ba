package app.auth

import result.Result
import com.jaltevio.domain.model.auth.AuthEvent
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import domain.ConsentsAndEvents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Session operations; tokens come in their wrappers and user info as Results.
 */
interface SessionManager2 {
    suspend fun loadAndSaveUserInfo(accessToken: AccessToken): Result<UserInfo, Throwable>
    suspend fun onLogin(result: Result<UserInfo, Throwable>, ssoOrigin: SsoEventOrigin)
    suspend fun logout()
    /**
     * The StateFlow always holds a current value, so new collectors get the latest session result
     * at once.
     */
    suspend fun observeUserInfo(): StateFlow<Result<UserInfo?, Throwable>>
    suspend fun loadConsentsAndEvents(): Result<ConsentsAndEvents, Throwable>
    suspend fun handleSsoResult(result: Result<UserInfo, Throwable>, ssoOrigin: SsoEventOrigin)
    suspend fun onAccountVerified(userInfo: UserInfo)
    suspend fun validateCurrentUser()
    suspend fun observeAuthEvents(): Flow<AuthEvent>
    suspend fun saveTokens(accessToken: AccessToken, refreshToken: RefreshToken)
    suspend fun onAccountDeleted(userInfo: UserInfo)
    suspend fun loadUserProfile(token: AccessToken): Result<UserInfo, Throwable>
    /**
     * The tokens come in their wrappers, not as plain strings.
     */
    fun getAccessToken2(): AccessToken
    suspend fun getRefreshToken(): RefreshToken
    fun getUserEmail(): String
    fun hasValidSession(): Boolean
    fun isRefreshing(): Boolean
    fun isLoggedIn(): Boolean
    fun invalidate()
    fun getSessionId(): String?
    fun getCurrentUserInfo(): Result<UserInfo, Throwable>

    /**
     * Reports each social-login result that arrives from now on with this origin.
     */
    fun observeSocialLogin(ssoEventOrigin: SsoEventOrigin)
}
