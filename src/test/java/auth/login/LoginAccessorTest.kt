package auth.login

import app.auth.AccessToken
import app.auth.RefreshToken
import com.jaltevio.domain.model.auth.AuthEvent
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.response.userprofile.LoginRadiusEmail
import com.loginradius.androidsdk.response.userprofile.LoginRadiusUltimateUserProfile
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Failure
import result.Success
import testing.app

@RunWith(RobolectricTestRunner::class)
class LoginAccessorTest {
    @Test
    fun signInStartsASessionOnlyWithTheRightToken() =
        runBlocking {
            val session = app.graph.sessionManager
            assertFalse(session.hasValidSession())
            AuthenticationAPI.addAccount(
                "right-token",
                LoginRadiusUltimateUserProfile("uid-1", listOf(LoginRadiusEmail("Primary", "reader@example.com")), null, "Reader", null, "Email", true),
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
