/*
 * Supplies the news digest, with any failure carried as the Result's Throwable error.
 */
package app.domain.repository

import app.news.NewsDigest
import result.Result

interface NewsDigestSource {
    suspend fun getNewsDigestData(): Result<NewsDigest, Throwable>
}
