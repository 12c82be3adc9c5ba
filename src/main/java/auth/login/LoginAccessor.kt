/*
 * Keeps the signed-in user's session on top of the LoginRadius SDK and an HTTP API. It stores
 * access and refresh tokens, loads and caches the user profile, submits missing consents and
 * handles social-login results. State is shared through userInfoPrefs (the cached user), loginUtil
 * (the access token), the DataStore (the refresh token) and two flows: userInfoFlow carries
 * AuthEvent values, and userInfoState re-reads the cache at startup and after each event. Login
 * and verification paths cache the user, emit an event, then notify the subscription repository.
 * Validation fetches the profile with the stored token and, on failure, refreshes tokens or clears
 * the session depending on the error code.
 */
package auth.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.auth.AccessToken as AccessToken2
import app.auth.RefreshToken
import app.auth.SessionManager2
import app.auth.UserStateStore
import auth.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.LoginUtil
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.userprofile.LoginRadiusUltimateUserProfile
import com.jaltevio.auth.data.api.LoginRadiusApi
import com.jaltevio.auth.model.ConsentFormsResponse
import com.jaltevio.auth.model.ProxyNewsApiBody
import com.jaltevio.domain.model.auth.AuthEvent
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import domain.AuthErrorCode
import domain.ConsentsAndEvents
import domain.MeteredPaywallRepository
import events.ArticleAction
import events.SubscriptionSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import logging.Logger
import mapper.ErrorMapper
import auth.profile.UserInfoMapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import result.Failure
import result.Result
import result.Success
import result.getOrNull
import subscription.SubscriptionRepository
import validation.ValidatorMessagePrefs
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LoginAccessor(
    private val userInfoPrefs: UserStateStore,
    private val validatorMessagePrefs: ValidatorMessagePrefs,
    private val loginUtil: LoginUtil,
    private val context: Context,
    private val loginRadiusApi: LoginRadiusApi,
    private val dataStore: DataStore<Preferences>,
    private val ssoConfig: MeteredPaywallRepository,
    private val errorMapper: ErrorMapper,
    private val subscriptionAccessor: SubscriptionRepository,
) : SessionManager2 {
    /**
     * Builds the consent submission JSON: an "Events" array with one object per event and a "Data"
     * array with one accepted entry per consent id. For example, one event named Login that is not
     * custom and ids a and b give Events of one object with IsCustom false, and Data of two
     * objects, one for a and one for b. Empty inputs still produce both keys with empty arrays.
     */
    private fun buildConsentRequestBody(consents: ConsentsAndEvents): RequestBody {
        val eventsJsonArray =
            JsonArray().apply {
                consents.events.forEach { event ->
                    add(
                        JsonObject().apply {
                            addProperty("Event", event.event)
                            addProperty("IsCustom", event.isCustom)
                        },
                    )
                }
            }

        val dataJsonArray =
            JsonArray().apply {
                consents.consentIds.forEach { id ->
                    add(
                        JsonObject().apply {
                            addProperty("ConsentOptionId", id)
                            // IsAccepted is written as the string "true", not a JSON boolean.
                            addProperty("IsAccepted", "true")
                        },
                    )
                }
            }

        val bodyJson =
            JsonObject().apply {
                add("Events", eventsJsonArray)
                add("Data", dataJsonArray)
            }.toString()

        return bodyJson.toRequestBody("application/json; charset=UTF-8".toMediaType())
    }

    /**
     * Holds the current social-login collector so that observeSocialLogin can cancel it before
     * starting another.
     */
    private var socialLoginJob: Job? = null
    /**
     * Ends a session after a failed validation: clears the cached user, logs the SDK out, then
     * emits loggedOut. Unlike logout(), it does not call subscriptionAccessor.logOut().
     */
    private suspend fun clearUserSession(userInfo: UserInfo) {
        userInfoPrefs.clear()
        invalidate()
        userInfoFlow.emit(AuthEvent.loggedOut(userInfo))
    }

    /**
     * A shared flow with no replay buffer, so an event emitted while nothing collects is dropped;
     * with collectors present, emit suspends until each has received it.
     */
    private val userInfoFlow = MutableSharedFlow<AuthEvent>()
    /**
     * Starts as Success(null) until the collector in setupUserInfoSubject writes the cached user
     * into it.
     */
    private val userInfoState =
        MutableStateFlow<Result<UserInfo?, Throwable>>(Success(null))

    @SuppressLint("CheckResult")
    suspend fun saveRefreshToken(refreshToken: RefreshToken) {
        // The refresh token lives in the DataStore, while the access token is kept by loginUtil;
        // see setLoginToken.
        dataStore.updateData {
            it.toMutablePreferences().apply { set(KEY_REFRESH_TOKEN, refreshToken.value) }
        }
    }

    override suspend fun getRefreshToken(): RefreshToken {
        // A missing key produces a RefreshToken holding an empty string rather than failing.
        val token = dataStore.data.map { it[KEY_REFRESH_TOKEN] ?: "" }.first()
        return RefreshToken(token)
    }

    /**
     * The access token is set synchronously before the suspending DataStore write of the refresh
     * token.
     */
    override suspend fun saveTokens(accessToken: AccessToken2, refreshToken: RefreshToken) {
        setLoginToken(accessToken.value)
        saveRefreshToken(refreshToken)
    }

    /**
     * This block comes after the declarations of userInfoFlow and userInfoState, so both are
     * initialised before setupUserInfoSubject launches a coroutine that reads them. Moved above
     * those declarations, the coroutine could see them still null.
     */
    init {
        setupUserInfoSubject()
    }

    /**
     * Only a Success is cached and announced with userInfoLoaded; a Failure is returned unchanged
     * and emits nothing.
     */
    override suspend fun loadAndSaveUserInfo(accessToken: AccessToken2) = fetchUserProfile(accessToken).also { result ->
        if (result is Success) {
            val user = result.value
            userInfoPrefs.cacheUserInfo(user)
            userInfoFlow.emit(AuthEvent.userInfoLoaded(user))
        }
    }

    /**
     * Marks the cached user as deleted instead of clearing the cache, then ends the subscription
     * session.
     */
    override suspend fun onAccountDeleted(userInfo: UserInfo) {
        userInfoPrefs.markAccountDeleted(userInfo)
        userInfoFlow.emit(AuthEvent.accountDeleted(userInfo))
        subscriptionAccessor.logOut()
    }

    override suspend fun observeUserInfo(): StateFlow<Result<UserInfo?, Throwable>> = userInfoState.asStateFlow()

    override suspend fun handleSsoResult(
        userInfoResult: Result<UserInfo, Throwable>,
        ssoOrigin: SsoEventOrigin,
    ) {
        // A Failure result is ignored: nothing is cached and no event is emitted.
        userInfoResult.getOrNull()?.also { userInfo ->
            userInfoPrefs.cacheUserInfo(userInfo)
            userInfoFlow.emit(AuthEvent.ssoLogin(userInfo, ssoOrigin))
        }
    }

    override suspend fun onAccountVerified(userInfo: UserInfo) {
        userInfoPrefs.cacheUserInfo(userInfo)
        userInfoFlow.emit(AuthEvent.accountVerified(userInfo))
        subscriptionAccessor.logIn(userInfo.userId)
    }

    override fun getAccessToken2(): AccessToken2 = AccessToken2(loginUtil.getAccessToken())

    /**
     * Loads the active consent forms with the site API key and flattens them into one list of
     * consent ids and one list of events. An exception from the call is caught and returned as
     * Failure.
     */
    override suspend fun loadConsentsAndEvents(): Result<ConsentsAndEvents, Throwable> {
        val url =
            Uri
                .parse("https://config.lrcontent.com/")
                .buildUpon()
                .appendPath("ciam")
                .appendPath("consent")
                .toString()

        return runCatching {
            loginRadiusApi.activeConsents(
                url,
                ssoConfig.apiKey(),
            )
        }.fold(
            onSuccess = { remoteConsents ->
                val consentIds: MutableList<String> = mutableListOf()
                val events: MutableList<ConsentsAndEvents.Event> = mutableListOf()

                remoteConsents.forEach { remoteConsent ->
                    consentIds.addAll(remoteConsent.remoteConsentForms.extractConsentIds())
                    events.addAll(
                        remoteConsent.events.map {
                            ConsentsAndEvents.Event(
                                isCustom = it.isCustom,
                                event = it.name,
                            )
                        },
                    )
                }

                Success(
                    ConsentsAndEvents(
                        consentIds = consentIds,
                        events = events,
                    ),
                )
            },
            onFailure = { Failure(it) },
        )
    }

    /**
     * Works on a nullable list: null or empty gives an empty list; otherwise every content entry
     * of every form contributes its consentId, in order.
     */
    private fun List<ConsentFormsResponse.RemoteConsentForm>?.extractConsentIds(): List<String> =
        if (this.isNullOrEmpty()) {
            emptyList()
        } else {
            this
                .flatMap { it.contents }
                .map { it.consentId }
        }

    /**
     * Login errors go out on SubscriptionSync as LoginFailed, not through userInfoFlow.
     */
    private suspend fun emitAuthError(error: AuthException) {
        SubscriptionSync.send(ArticleAction.Auth.LoginFailed(error))
    }

    override fun getCurrentUserInfo(): Result<UserInfo, Throwable> = userInfoPrefs.getUserInfoResult()

    override suspend fun onLogin(
        result: Result<UserInfo, Throwable>,
        ssoOrigin: SsoEventOrigin,
    ) {
        result
            .getOrNull()
            ?.let {
                userInfoPrefs.cacheUserInfo(it)
                userInfoFlow.emit(AuthEvent.loggedIn(it, ssoOrigin))
                subscriptionAccessor.logIn(it.userId)
            }
    }

    /**
     * True only when a session exists and the cached user is missing or unverified. No session
     * gives false, a cached unverified user gives true, and a cached verified user gives false.
     */
    override fun isRefreshing(): Boolean {
        if (!hasValidSession()) {
            return false
        }

        val currentUserInfo = getCurrentUserInfo().getOrNull()
        return currentUserInfo == null || currentUserInfo.isUnverified
    }

    /**
     * A CONSENT_NOT_SUBMITTED failure is recovered by submitting the consents and fetching the
     * profile again. Every other failure is passed through errorMapper again before it is
     * returned.
     */
    override suspend fun loadUserProfile(token: AccessToken2): Result<UserInfo, Throwable> {
        val result = fetchUserProfile(token)
        return when (result) {
            is Success -> {
                result
            }

            is Failure -> {
                when (result.value.errorCode) {
                    AuthErrorCode.CONSENT_NOT_SUBMITTED -> {
                        acceptConsents(token)
                    }

                    else -> {
                        Failure(errorMapper.map(result.value))
                    }
                }
            }
        }
    }

    /**
     * Loads the consents to submit, posts them, then returns a fresh profile fetch; the Boolean
     * result of the post is not used. A Failure while loading consents is returned as is, and its
     * type still fits because the error type is Throwable.
     */
    private suspend fun acceptConsents(accessToken: AccessToken2): Result<UserInfo, Throwable> =
        when (val consentsToSubmit = loadConsentsAndEvents()) {
            is Success -> {
                acceptConsents(accessToken, consentsToSubmit.value)
                fetchUserProfile(accessToken)
            }

            is Failure -> {
                consentsToSubmit
            }
        }

    /**
     * Only HTTP 200 counts as success. For any other status the details come from the first
     * non-blank of the response body and the error body, falling back to "unknown error". The
     * returns inside the fold lambdas leave this function directly, because fold is inline.
     */
    suspend fun acceptConsents(
        accessToken: AccessToken2,
        consents: ConsentsAndEvents,
    ): Result<Boolean, Throwable> {
        val body = buildConsentRequestBody(consents)
        runCatching {
            loginRadiusApi.acceptConsents(
                "https://api.loginradius.com/identity/v2/auth/consent/profile",
                ssoConfig.apiKey(),
                accessToken.value,
                body,
            )
        }.fold(
            onSuccess = { response ->
                val successBody = response.body()?.string()
                val errorBody = response.errorBody()?.string()
                if (response.code() == 200) {
                    return Success(true)
                } else {
                    val responseErrorMessage = successBody.takeIf { !it.isNullOrBlank() } ?: errorBody.takeIf { !it.isNullOrBlank() } ?: "unknown error"
                    return Failure(
                        AuthException
                            .Builder(AuthErrorCode.ERROR_NO_INTERNET_CONNECTION)
                            .withMessage(context.getString(R.string.trinity_mirror_error_no_connection))
                            .withDetails(responseErrorMessage)
                            .build(),
                    )
                }
            },
            onFailure = {
                return Failure(it)
            },
        )
    }

    /**
     * Session validity depends only on the cached login flag, not on the token stored in
     * loginUtil.
     */
    override fun hasValidSession(): Boolean = userInfoPrefs.isUserLoggedIn()

    /**
     * A session with an SSO login still pending does not count as logged in.
     */
    override fun isLoggedIn(): Boolean = hasValidSession() && !userInfoPrefs.isSsoLoginPending()

    /**
     * Returns a stored validator message, for example the display message saved by
     * handleValidationError, or null when none is stored.
     */
    override fun getSessionId(): String? =
        if (validatorMessagePrefs.hasMessage()) validatorMessagePrefs.getMessage() else null

    fun getUserId(): String? = getCurrentUserInfo().getOrNull()?.userId

    override suspend fun validateCurrentUser() {
        getCurrentUserInfo().getOrNull()?.let { validateUser(it) }
    }

    override suspend fun observeAuthEvents(): Flow<AuthEvent> = userInfoFlow

    /**
     * The user is read before the cache is cleared so that the loggedOut event can still carry it.
     * Any exception in these steps is swallowed, so later steps may be skipped silently.
     */
    override suspend fun logout() {
        try {
            val userInfo = userInfoPrefs.getUserInfoResult().getOrNull()
            userInfoPrefs.clear()
            userInfoFlow.emit(AuthEvent.loggedOut(userInfo))
            invalidate()
            subscriptionAccessor.logOut()
        } catch (e: Exception) {
            // Logout failures are ignored
        }
    }

    override fun getUserEmail(): String = getCurrentUserInfo().getOrNull()?.email ?: ""

    /**
     * The SDK logout runs only when the SDK reports a login, and its callback result is ignored.
     */
    override fun invalidate() {
        if (loginUtil.isLogin) {
            loginUtil.logout(getAccessToken2().value) { _, _, _ -> }
        }
    }

    /**
     * Collects on the IO dispatcher. collectLatest cancels the handling of an earlier auth
     * response when a newer one arrives.
     */
    override fun observeSocialLogin(ssoEventOrigin: SsoEventOrigin) {
        socialLoginJob?.cancel() // Cancel previous listener
        socialLoginJob =
            CoroutineScope(Dispatchers.IO).launch {
                SubscriptionSync
                    .events()
                    .filterIsInstance<ArticleAction.NotifyAuthResponse>()
                    .collectLatest { event ->
                        onSocialLoginResult(
                            event.currentUser.socialLoginData,
                            ssoEventOrigin,
                        )
                    }
            }
    }

    private suspend fun onSocialLoginSuccess(
        result: Result<UserInfo, Throwable>,
        ssoEventOrigin: SsoEventOrigin,
    ) {
        onLogin(result, ssoEventOrigin)
        SubscriptionSync.send(ArticleAction.Auth.LoginSucceeded(result.getOrNull(), ssoEventOrigin))
    }

    /**
     * Missing intent extras become empty tokens, and these are still saved before the profile
     * load. The success and failure follow-ups are launched on the Main dispatcher.
     */
    private suspend fun onSocialLoginResult(
        data: Intent?,
        ssoEventOrigin: SsoEventOrigin,
    ) {
        val accessToken = AccessToken2(data?.getStringExtra(EXTRA_ACCESS_TOKEN) ?: "")
        val refreshToken = RefreshToken(data?.getStringExtra(EXTRA_REFRESH_TOKEN) ?: "")

        saveTokens(accessToken, refreshToken)
        loadUserProfile(accessToken).also { result ->
            when (result) {
                is Success -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        onSocialLoginSuccess(Success(result.value), ssoEventOrigin)
                    }
                }

                is Failure -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        emitAuthError(errorMapper.map(result.value))
                    }
                }
            }
        }
    }

    /**
     * A failed refresh, either a Failure result or an IOException, logs the user out. Otherwise
     * the new tokens are saved and the user is validated again; another EXPIRED_TOKEN from that
     * validation leads back here.
     */
    suspend fun refreshToken(userInfoResult: UserInfo) {
        val tokens =
            try {
                refreshToken().getOrNull()
            } catch (e: IOException) {
                Logger.error(e)
                null
            }
        if (tokens == null) {
            logout()
            return
        }
        saveTokens(
            accessToken = tokens.first,
            refreshToken = tokens.second,
        )
        validateUser(userInfoResult)
    }

    /**
     * Posts the stored refresh token to the proxy refresh URL with the proxy API key. A null
     * response body becomes an UNEXPECTED_ERROR failure, and exceptions become Failure.
     */
    private suspend fun refreshToken(): Result<Pair<AccessToken2, RefreshToken>, Throwable> {
        val url = ProxyNewsApiBody.refreshTokenUrl()
        val refreshToken = getRefreshToken()
        return runCatching {
            loginRadiusApi
                .refreshAccessToken(
                    url,
                    ProxyNewsApiBody.forRefreshToken(refreshToken.value),
                    ssoConfig.proxyApiKey(),
                ).body()
        }.fold(
            onSuccess = { tokens ->
                if (tokens != null) {
                    Success(Pair(AccessToken2(tokens.accessToken), RefreshToken(tokens.refreshToken)))
                } else {
                    Failure(AuthException.Builder(AuthErrorCode.UNEXPECTED_ERROR).build())
                }
            },
            onFailure = { Failure(it) },
        )
    }

    /**
     * EXPIRED_TOKEN triggers a token refresh. Blocked, disabled, missing or nonexistent accounts
     * store the display message and clear the session. EMPTY_TOKEN does the same only for verified
     * users, and any other code leaves the session as it is.
     */
    private suspend fun handleValidationError(
        userInfoResult: UserInfo,
        validateException: AuthException,
    ) {
        when (validateException.errorCode) {
            AuthErrorCode.EXPIRED_TOKEN,
            -> refreshToken(userInfoResult)

            AuthErrorCode.ACCOUNT_BLOCKED,
            AuthErrorCode.LOGIN_SERVICE_DISABLED,
            AuthErrorCode.RECORD_NOT_FOUND,
            AuthErrorCode.ACCOUNT_DOES_NOT_EXIST,
            -> {
                validatorMessagePrefs.add(validateException.displayMessage)
                clearUserSession(userInfoResult)
            }

            AuthErrorCode.EMPTY_TOKEN,
            -> {
                if (!userInfoResult.isUnverified) {
                    validatorMessagePrefs.add(validateException.displayMessage)
                    clearUserSession(userInfoResult)
                }
            }

            else -> {}
        }
    }

    /**
     * An empty access token fails fast with EMPTY_TOKEN and no network call; otherwise the profile
     * is fetched with that token.
     */
    suspend fun loadUserProfileFromToken(): Result<UserInfo, Throwable> {
        val accessToken = getAccessToken2()
        return when {
            getAccessToken2().value.isEmpty() -> {
                Failure(
                    AuthException
                        .Builder(AuthErrorCode.EMPTY_TOKEN)
                        .withMessage(context.resources.getString(R.string.trinity_mirror_error_empty_token_error))
                        .build(),
                )
            }

            else -> {
                fetchUserProfile(accessToken)
            }
        }
    }

    /**
     * On success the fresh profile replaces the cached user. On failure the error is logged and
     * then handled by code, using the old user passed in.
     */
    private suspend fun validateUser(userInfoResult: UserInfo) {
        loadUserProfileFromToken().also { result ->
            when (result) {
                is Success -> userInfoPrefs.cacheUserInfo(result.value)
                is Failure -> {
                    Logger.error(result.value)
                    handleValidationError(userInfoResult, result.value as AuthException)
                }
            }
        }
    }

    private fun setLoginToken(token: String) {
        loginUtil.setLogin(token)
    }

    /**
     * Merges one read of the cache at startup with a new read after each AuthEvent, so
     * userInfoState always reflects the cache and never the event payload. The collector runs on a
     * new IO scope that is never cancelled.
     */
    private fun setupUserInfoSubject() {
        Logger.debug(">>> Setting up info subject")
        CoroutineScope(Dispatchers.IO).launch {
            merge(
                flowOf(getCurrentUserInfo()).map { it },
                observeAuthEvents().map { getCurrentUserInfo() },
            ).collect {
                userInfoState.value = it
            }
        }
    }

    /**
     * Turns the SDK's callback API into a suspend call by suspending until the handler resumes it
     * once with a Success or a mapped Failure. The profile is built with the repository's user
     * profile config.
     */
    suspend fun fetchUserProfile(accessToken: AccessToken2): Result<UserInfo, AuthException> =
        suspendCoroutine { continuation ->
            val queryParams =
                QueryParams().apply {
                    setAccess_token(accessToken.value)
                }
            AuthenticationAPI().readAllUserProfile(
                queryParams,
                object : AsyncHandler<LoginRadiusUltimateUserProfile>() {
                    override fun onSuccess(data: LoginRadiusUltimateUserProfile) {
                        val userInfo = UserInfoMapper.toUltimateUserInfo(data, ssoConfig.userProfileConfig())

                        continuation.resume(Success(userInfo))
                    }

                    override fun onFailure(
                        throwable: Throwable,
                        errorcode: String,
                    ) {
                        continuation.resume(Failure(errorMapper.map(throwable)))
                    }
                },
            )
        }

    /**
     * The two extra names are the intent keys that onSocialLoginResult reads the tokens from.
     */
    companion object {
        private val KEY_REFRESH_TOKEN = stringPreferencesKey("key_refresh_token")
        private const val EXTRA_ACCESS_TOKEN = "accesstoken"
        private const val EXTRA_REFRESH_TOKEN = "refreshtoken"
    }
}
