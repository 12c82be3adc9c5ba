package sdk

/**
 * Sets up an advertising SDK at the app's start.
 */
interface SdkManager {
    suspend fun initialize()

    fun isPrebidInitialized(): Boolean
}
