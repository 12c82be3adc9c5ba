package app.domain.repository

import app.newsdigest.NewsDigest

interface NewsDigestSource {
    /**
     * The result type pairs NewsDigest with Throwable, and callers unpack it.
     */
    suspend fun fetchPaywallConfig(): c3.d_2<NewsDigest, Throwable>
}
