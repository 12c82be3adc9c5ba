/*
 * Declares suspending account operations; each returns a Result holding either the value or the
 * Throwable that stopped it.
 */
package app.auth

import result.Result
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import model.FieldValue

interface AuthApi {
    suspend fun checkNickname(nickname: String): Result<Boolean, Throwable>
    /**
     * Takes the access token as a plain String, not the AccessToken wrapper.
     */
    suspend fun setNickname(accessToken: String, nickname: String): Result<Boolean, Throwable>
    suspend fun changePassword(accessToken: String, newPassword: String, confirmPassword: String): Result<Boolean, Throwable>
    suspend fun sendPasswordReset(email: String): Result<Unit, Throwable>
    suspend fun isEmailRegistered(email: String): Result<Boolean, Throwable>
    suspend fun saveUserInfo(userInfo: UserInfo): Result<Boolean, Throwable>
    /**
     * fieldValues may be null; a successful call yields the resulting UserInfo.
     */
    suspend fun registerWithFields(fieldValues: Map<String, FieldValue>?, ssoEventOrigin: SsoEventOrigin): Result<UserInfo, Throwable>
    suspend fun loginWithVerifyToken(verifyToken: String): Result<UserInfo, Throwable>
}
