/*
 * Records deep link URIs; processDeepLink is suspend and takes no arguments.
 */
package app.tracking

interface DeepLinkAnalytics {
    fun trackDeepLink(uri: String)
    suspend fun processDeepLink()
}
