package auth.login

import app.auth.AccessToken
import app.auth.AuthApi
import app.auth.LoginSource
import app.auth.RefreshToken
import app.auth.SessionManager2
import com.jaltevio.domain.model.auth.LoginParams
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.login.LoginData
import mapper.ErrorMapper
import model.FieldValue
import model.LoginResult
import model.SocialNetwork
import result.Failure
import result.Result
import result.Success
import result.map
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The sign-in service's account calls (LoginRadius); a call that signs in hands its tokens to the
 * session. Failures come back as the session's [com.jaltevio.domain.model.auth.AuthException]s.
 */
class AuthAccessor(
    private val session: SessionManager2,
    private val errorMapper: ErrorMapper,
) : AuthApi, LoginSource {
    private val api = AuthenticationAPI()

    /** The social network chosen for the next sign-in. */
    var socialNetwork: SocialNetwork? = null
        private set

    private suspend fun <T> call(block: (AsyncHandler<T>) -> Unit): Result<T, Throwable> = suspendCoroutine { continuation ->
        block(
            object : AsyncHandler<T>() {
                override fun onSuccess(data: T) = continuation.resume(Success(data))

                override fun onFailure(throwable: Throwable, errorcode: String) = continuation.resume(Failure(errorMapper.map(throwable)))
            },
        )
    }

    private fun params(accessToken: String? = null, email: String? = null) = QueryParams().apply {
        accessToken?.let { setAccess_token(it) }
        email?.let { setEmail(it) }
    }

    /** Saves the tokens of a sign-in and loads the user they belong to. */
    private suspend fun signIn(loginData: LoginData): Result<UserInfo, Throwable> {
        session.saveTokens(AccessToken(loginData.access_token), RefreshToken(loginData.refresh_token))
        return session.loadUserProfile(AccessToken(loginData.access_token))
    }

    override suspend fun checkNickname(nickname: String): Result<Boolean, Throwable> =
        when (val exists = call<Boolean> { api.checkUsernameExist(nickname, it) }) {
            is Success -> Success(!exists.value)
            is Failure -> exists
        }

    override suspend fun setNickname(accessToken: String, nickname: String) = call<Boolean> { api.updateProfile(params(accessToken), nickname, it) }

    override suspend fun changePassword(accessToken: String, newPassword: String, confirmPassword: String) =
        call<Boolean> { api.changePassword(params(accessToken), newPassword, it) }

    override suspend fun sendPasswordReset(email: String): Result<Unit, Throwable> =
        when (val sent = call<Boolean> { api.forgotPassword(params(email = email), it) }) {
            is Success -> Success(Unit)
            is Failure -> sent
        }

    override suspend fun isEmailRegistered(email: String) = call<Boolean> { api.checkEmailExist(params(email = email), it) }

    override suspend fun saveUserInfo(userInfo: UserInfo) = call<Boolean> { api.updateProfile(params(session.getAccessToken2().value), userInfo.name, it) }

    override suspend fun registerWithFields(fieldValues: Map<String, FieldValue>?, ssoEventOrigin: SsoEventOrigin): Result<UserInfo, Throwable> {
        val registered = call<LoginData> { api.register(fieldValues?.get("emailid")?.value ?: "", fieldValues?.get("password")?.value ?: "", it) }
        return when (registered) {
            is Success -> signIn(registered.value).also { session.onLogin(it, ssoEventOrigin) }
            is Failure -> registered
        }
    }

    override suspend fun loginWithVerifyToken(verifyToken: String): Result<UserInfo, Throwable> =
        when (val verified = call<LoginData> { api.verifyEmail(QueryParams().apply { setVtoken(verifyToken) }, it) }) {
            is Success -> signIn(verified.value).also { if (it is Success) session.onAccountVerified(it.value) }
            is Failure -> verified
        }

    override suspend fun login(loginParams: LoginParams): Result<LoginResult, Throwable> =
        when (val loggedIn = call<LoginData> { api.login(loginParams.email, loginParams.password, it) }) {
            is Success -> signIn(loggedIn.value).also { session.onLogin(it, loginParams.ssoEventOrigin) }.map { LoginResult(it) }
            is Failure -> loggedIn
        }

    override fun setSocialNetwork(socialNetwork: SocialNetwork) {
        this.socialNetwork = socialNetwork
    }
}
