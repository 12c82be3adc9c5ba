/*
 * Exposes API keys and tokens from one Secrets instance, each by passing the same package-name
 * string to a getter. Three are looked up by method name through readMirror; the others call named
 * getters directly.
 */
package app.secrets

import com.jaltevio.news.secrets.Secrets

internal object SecretKeys {
    private val secrets = Secrets()

    // Finds the getter whose name starts with "mirror" plus the given name and calls it reflectively.
    private fun readMirror(methodName: String): String =
        secrets.javaClass.methods
            .first { it.name.startsWith("mirror$methodName", ignoreCase = true) }
            .invoke(secrets, "com.jaltevio.news.secrets") as String
    /**
     * If no method matches, first throws NoSuchElementException; if several share the prefix, the
     * first in reflection order wins, and that order is unspecified.
     */
    fun airshipSecret(): String = readMirror("AirshipSecret")
    fun facebookClientToken(): String = readMirror("FacebookClientToken")
    fun jwLicense(): String = readMirror("JwLicense")
    fun newsApiKey(): String = secrets.getNewsApiKey("com.jaltevio.news.secrets")
    fun mantisApiKey(): String = secrets.getMantisApiKey("com.jaltevio.news.secrets")
    fun newsDigestApiKey(): String = secrets.getNewsDigestApiKey("com.jaltevio.news.secrets")
    fun taboolaApiKey(): String = secrets.getTaboolaApiKey("com.jaltevio.news.secrets")
    fun textToSpeechApiKey(): String = secrets.getTextToSpeechApiKey("com.jaltevio.news.secrets")
}
