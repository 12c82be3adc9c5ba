// Stand-in for the Secrets class that the hidden-secrets Gradle plugin generates at build time from
// the developers' own keys, which can't be had: each getter hands out the placeholder key "stand-in",
// which the stand-in server does not check.
package com.jaltevio.news.secrets

class Secrets {
    fun getNewsApiKey(packageName: String) = KEY
    fun getMantisApiKey(packageName: String) = KEY
    fun getNewsDigestApiKey(packageName: String) = KEY
    fun getTaboolaApiKey(packageName: String) = KEY
    fun getTextToSpeechApiKey(packageName: String) = KEY

    private companion object {
        const val KEY = "stand-in"
    }
}
