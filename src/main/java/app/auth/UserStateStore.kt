/*
 * Declares storage for the current UserInfo, which is read back as a Result and can be cleared.
 */
package app.auth

import result.Result
import com.jaltevio.domain.model.auth.UserInfo

interface UserStateStore {
    fun isUserLoggedIn(): Boolean
    fun setUserInfo(userInfo: UserInfo)
    fun cacheUserInfo(userInfo: UserInfo)
    fun getUserInfoResult(): Result<UserInfo, Throwable>
    fun clear()
    fun isSsoLoginPending(): Boolean
    fun markAccountDeleted(userInfo: UserInfo)
}
