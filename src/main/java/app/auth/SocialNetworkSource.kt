package app.auth

import result.Result
import model.SocialNetwork

/**
 * Failures come back inside the Result as a Throwable instead of being thrown.
 */
interface SocialNetworkSource {
    /**
     * Fetch the available social networks
     */
    suspend fun fetchSocialNetworks(): Result<List<SocialNetwork>, Throwable>
}
