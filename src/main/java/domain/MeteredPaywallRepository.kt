package domain

/**
 * The sign-in service's settings for this publication.
 */
interface MeteredPaywallRepository {
    /**
     * The key of the sign-in service's API.
     */
    fun apiKey(): String

    /**
     * The key of the news API proxy that refreshes tokens.
     */
    fun proxyApiKey(): String

    /**
     * The publication name that the user profile's providers are suffixed with.
     */
    fun userProfileConfig(): String
}
