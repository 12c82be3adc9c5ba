/*
 * Loads the news digest from the remote API, validates the response in staged Result steps, stores
 * the digest as the "_digest" topic with its ETag, and returns a NewsDigest. Its articles are then
 * read back from the local article table by id and mapped to UI models, each marked locked or
 * unlocked for the current user. Every error along the way, thrown or detected, ends as a Failure
 * rather than an exception.
 */
package app.news.api

import app.auth.SessionManager2
import app.domain.repository.NewsDigestSource
import app.news.NewsDigest
import app.news.toArticleUi
import config.AppConfigDataSource
import flavor.FlavorConfig
import result.Failure
import result.Result
import result.Success
import result.getOrNull
import com.jaltevio.data.news.db.article.ArticleDao
import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.topic.NewsTopicDao
import com.jaltevio.news.remote.NewsApi
import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.NewsDigestResponseDto
import com.jaltevio.news.remote.model.asDbo
import com.jaltevio.domain.model.ArticleUi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import retrofit2.Response
import java.io.IOException
import java.net.HttpURLConnection

class NewsDigestAccessor(
    private val articleDataSource: ArticleDao,
    private val newsApi: NewsApi,
    private val topicDao: NewsTopicDao,
    private val flavorConfig: FlavorConfig,
    private val appConfigDataSource: AppConfigDataSource,
    private val articleDao: ArticleDao,
    private val loginRepository: SessionManager2,
) : NewsDigestSource {

    /**
     * Produces one ArticleUi per row the DAO returns for the ids; the "_digest" source tag matches
     * the topicId given to the stored digest topic.
     */
    private fun buildArticleUiList(articlesIds: List<String>): List<ArticleUi> {
        val dbArticles: List<ArticleDbo> = articleDataSource.getArticlesByIds(articlesIds)

        return dbArticles.map { dbArticle ->
            dbArticle.toArticleUi(
                unlockedFrom = "_digest",
                isUnlocked = isDigestAccessible(dbArticle),
                isPaywallEnabled = flavorConfig.isPaywallEnabled()
            )
        }
    }

    /**
     * All three checks must pass, so an article counts as unlocked only while the session is valid
     * and its user is verified, not refreshing.
     */
    private fun isDigestAccessible(article: ArticleDbo): Boolean {
        // A failed or empty user-info lookup yields a null userId, which is still passed to the
        // access check.
        val userId = loginRepository.getCurrentUserInfo().getOrNull()?.userId
        return articleDao.isAccessible(article.id, userId)
                && loginRepository.hasValidSession()
                && !loginRepository.isRefreshing()
    }

    // region: asDigest helpers
    private fun extractArticleIds(articles: List<ArticleResponseDto>): List<String> {
        return articles.map { it.data.id.toString() }.toList()
    }

    private fun NewsDigestResponseDto.toNewsDigest() = NewsDigest(
        NewsDigest.DigestSummary(summary.leadText),
        buildArticleUiList(extractArticleIds(includedSafe))
    )

    /**
     * Carries the HTTP status so 4xx replies surface as a Failure separate from the plain
     * IOException used for null responses.
     */
    class ClientErrorException(private val statusCode: Int) : IOException()
    // endregion

    override suspend fun getNewsDigestData(): Result<NewsDigest, Throwable> {
        // Anything thrown once the retries are exhausted is wrapped as Failure rather than
        // escaping the function.
        val responseResult: Result<Response<NewsDigestResponseDto>?, Throwable> =        try {
            Success(run {
                // The request is retried up to two times before failing
                val response = flow {
                    emit(
                        newsApi.getNewsDigest(
                            apiKey = flavorConfig.brandId(),
                            url = appConfigDataSource.featureUrlFour()
                        )
                    )
                }.retry(2).first()
                response
            })
        } catch (e: Throwable) {
            Failure(e)
        }

        val secondResponse = when (responseResult) {
            is Success -> {
                val response = responseResult.value
                when {
                    response == null -> Failure(IOException("Null response for news digest stories"))
                    // Only 4xx codes are rejected here; other non-success codes pass on, and
                    // because Retrofit gives such responses a null body, they fail at the body
                    // check in the next stage.
                    response.code() in 400..499 -> Failure(ClientErrorException(response.code()))
                    else -> Success(response)
                }
            }
            is Failure -> Failure(responseResult.error)
        }

        val digest: Result<NewsDigestResponseDto, Throwable> = when (secondResponse) {
            is Success -> {
                val response = secondResponse.value
                when {
                    // A 304 with a body is used as is; a 304 with no body falls through to the
                    // null-body check.
                    response?.code() == HttpURLConnection.HTTP_NOT_MODIFIED && response.body() != null -> Success(response.body()!!)
                    // The earlier stage guarantees a non-null response here, so the safe calls
                    // only guard the smart cast, and the body is known to be non-null in the final
                    // branch.
                    response?.body() == null -> Failure(IOException("Null response body for news digest stories"))
                    else -> {
                        // The ETag is null when the header is missing, and is then stored as null
                        // on the topic.
                        val etag = response.headers()["ETag"]
                        val topic = response.body()!!.asDbo(
                            flavor = flavorConfig.flavor(),
                            apiKey = appConfigDataSource.publicationId().orEmpty(),
                            isPaywallEnabled = flavorConfig.isPaywallEnabled()
                        ).apply {
                            topicId = "_digest"
                            this.etag = etag
                        }

                        // Store the digest topic together with its ETag
                        topicDao.upsert(topic)
                        Success(response.body()!!)
                    }
                }
            }
            is Failure -> Failure(secondResponse.error)
        }

        return when (digest) {
            is Success -> Success(digest.value.toNewsDigest())
            is Failure -> Failure(digest.error)
        }
    }
}
