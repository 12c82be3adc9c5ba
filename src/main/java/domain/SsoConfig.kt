package domain

import android.content.Context
import auth.R

/**
 * Reads the sign-in settings from the app's resources (res/values/auth_strings.xml).
 */
class SsoConfig(private val context: Context) : MeteredPaywallRepository {
    override fun apiKey(): String = context.getString(R.string.sso_api_key)

    override fun proxyApiKey(): String = context.getString(R.string.sso_proxy_api_key)

    override fun userProfileConfig(): String = context.getString(R.string.sso_publication_name)
}
