package auth.login

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.auth.AccessToken
import app.auth.RefreshToken
import app.auth.SessionManager2
import app.auth.UserInfoPrefs
import com.jaltevio.auth.data.api.LoginRadiusApi
import com.jaltevio.domain.model.auth.AuthEvent
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.resource.LoginUtil
import com.loginradius.androidsdk.response.userprofile.LoginRadiusEmail
import com.loginradius.androidsdk.response.userprofile.LoginRadiusUltimateUserProfile
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import domain.SsoConfig
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mapper.ErrorMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import result.Failure
import result.Success
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import subscription.SubscriptionUserAccessor
import validation.ValidatorMessagePrefs
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LoginAccessorTest {
    private val context = RuntimeEnvironment.getApplication()

    private val session: SessionManager2 =
        LoginAccessor(
            userInfoPrefs = UserInfoPrefs(context),
            validatorMessagePrefs = ValidatorMessagePrefs(context),
            loginUtil = LoginUtil(context),
            context = context,
            loginRadiusApi =
                Retrofit.Builder()
                    .baseUrl("https://api.loginradius.com/")
                    .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
                    .build()
                    .create(LoginRadiusApi::class.java),
            dataStore = PreferenceDataStoreFactory.create { File(context.filesDir, "datastore/login.preferences_pb") },
            ssoConfig = SsoConfig(context),
            errorMapper = ErrorMapper(context),
            subscriptionAccessor = SubscriptionUserAccessor(),
        )

    @Test
    fun signInStartsASessionOnlyWithTheRightToken() =
        runBlocking {
            assertFalse(session.hasValidSession())
            AuthenticationAPI.addAccount(
                "right-token",
                LoginRadiusUltimateUserProfile(
                    uid = "uid-1",
                    Email = listOf(LoginRadiusEmail("Primary", "reader@example.com")),
                    HttpsImageUrl = null,
                    userName = "Reader",
                    identities = null,
                    Provider = "Email",
                    emailVerified = true,
                ),
            )
            val authEvent = async(start = CoroutineStart.UNDISPATCHED) { session.observeAuthEvents().first() }

            val wrong = session.loadUserProfile(AccessToken("wrong-token"))
            session.onLogin(wrong, SsoEventOrigin.Onboarding)
            assertTrue((wrong as Failure).error is AuthException)
            assertFalse(session.hasValidSession())

            session.saveTokens(AccessToken("right-token"), RefreshToken("refresh-token"))
            val right = session.loadUserProfile(AccessToken("right-token"))
            session.onLogin(right, SsoEventOrigin.Onboarding)

            val user = (right as Success).value
            assertEquals("reader@example.com", user.email)
            assertTrue(session.hasValidSession())
            assertEquals(AuthEvent.LoggedIn(user, SsoEventOrigin.Onboarding), authEvent.await())
            assertEquals(user, session.getCurrentUserInfo().let { (it as Success).value })
        }
}
