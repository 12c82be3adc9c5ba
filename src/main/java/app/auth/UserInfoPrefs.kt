package app.auth

import android.content.Context
import com.google.gson.Gson
import com.jaltevio.domain.model.auth.UserInfo
import result.Failure
import result.Result
import result.Success

/**
 * Keeps the signed-in user's info in SharedPreferences, as JSON; a stored user is a session.
 */
class UserInfoPrefs(context: Context) : UserStateStore {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    override fun isUserLoggedIn(): Boolean = prefs.contains(KEY_USER_INFO)

    override fun setUserInfo(userInfo: UserInfo) {
        prefs.edit().putString(KEY_USER_INFO, gson.toJson(userInfo)).apply()
    }

    override fun cacheUserInfo(userInfo: UserInfo) = setUserInfo(userInfo)

    override fun getUserInfoResult(): Result<UserInfo, Throwable> =
        prefs.getString(KEY_USER_INFO, null)
            ?.let { Success(gson.fromJson(it, UserInfo::class.java)) }
            ?: Failure(IllegalStateException("No user is signed in"))

    override fun clear() {
        prefs.edit().clear().apply()
    }

    override fun isSsoLoginPending(): Boolean = prefs.getBoolean(KEY_SSO_LOGIN_PENDING, false)

    /**
     * A deleted account's user is no longer kept, so its session ends.
     */
    override fun markAccountDeleted(userInfo: UserInfo) {
        prefs.edit().remove(KEY_USER_INFO).apply()
    }

    companion object {
        private const val PREFS_NAME = "user_info"
        private const val KEY_USER_INFO = "user_info"
        private const val KEY_SSO_LOGIN_PENDING = "sso_login_pending"
    }
}
