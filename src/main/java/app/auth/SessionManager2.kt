package app.auth

import result.Result
import com.jaltevio.domain.model.auth.AuthEvent
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import model.UserProfile
import flow.Flow
import flow.StateFlow

/**
 * Session operations; tokens and user info are exposed as plain strings and Results.
 */
interface SessionManager2 {
    suspend fun loginWithToken(token: String): Result<UserInfo, Throwable>
    suspend fun handleUserInfoResult(userInfoResult: Result<UserInfo, Throwable>, ssoOrigin: SsoEventOrigin)
    suspend fun logout()
    /**
     * The StateFlow always holds a current value, so new collectors get the latest session result
     * at once.
     */
    suspend fun observeSession(): StateFlow<Result<UserInfo, Throwable>>
    suspend fun fetchUserProfile(): Result<UserProfile, Throwable>
    suspend fun handleSsoResult(result: Result<UserInfo, Throwable>, ssoOrigin: SsoEventOrigin)
    suspend fun updateUserInfo(userInfo: UserInfo)
    suspend fun clear()
    suspend fun observeAuthEvents(): Flow<AuthEvent>
    suspend fun saveTokens(accessToken: String, refreshToken: String)
    suspend fun storeUserInfo(userInfo: UserInfo)
    suspend fun fetchUserInfo(accessToken: String): Result<UserInfo, Throwable>
    /**
     * These properties are plain strings, not the AccessToken and RefreshToken wrappers.
     */
    val accessToken: String
    val refreshToken: String
    fun hasValidSession(): Boolean
    val isRefreshing: Boolean
    val isLoggedIn: Boolean
    fun invalidate()
    val sessionId: String
    val currentUserInfo: Result<UserInfo, Throwable>

    /**
     * Sets the origin that is passed separately to handleUserInfoResult and handleSsoResult.
     */
    fun setSsoOrigin(ssoEventOrigin: SsoEventOrigin)
}
