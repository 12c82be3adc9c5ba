package app.auth

import result.Result
import com.jaltevio.domain.model.auth.LoginParams
import model.LoginResult
import model.SocialNetwork

/**
 * Login outcomes come back as a Result, with failures carried as Throwable instead of thrown.
 */
interface LoginSource {
    /**
     * @param loginParams [LoginParams] for auth
     */
    suspend fun login(loginParams: LoginParams): Result<LoginResult, Throwable>

    /**
     * Set social network selected
     */
    fun setSocialNetwork(socialNetwork: SocialNetwork)
}
