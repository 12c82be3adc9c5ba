package app.auth

import android.content.Context
import com.jaltevio.domain.model.auth.AccountType
import com.jaltevio.news.R
import model.SocialNetwork
import result.Result
import result.runCatching

/** The social networks that the publication's sign-in settings name (`sso_social_providers`). */
class SocialNetworkAccessor(private val context: Context) : SocialNetworkSource {
    override suspend fun fetchSocialNetworks(): Result<List<SocialNetwork>, Throwable> = runCatching {
        context.resources.getStringArray(R.array.sso_social_providers).map { SocialNetwork(AccountType.valueOf(it.uppercase()), it) }
    }
}
