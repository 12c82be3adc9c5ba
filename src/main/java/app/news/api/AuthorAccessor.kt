package app.news.api

import app.core.logging.Logger
import app.core.result.Failure
import app.core.result.Result
import app.core.result.Success
import app.core.result.map
import app.core.result.runCatching
import app.news.access.AuthorAccess
import app.news.article.ArticleAction
import app.news.article.SubscriptionSync
import app.news.author.AuthorDao
import app.news.author.AuthorMapper
import app.news.datasource.AppConfigDataSource
import app.news.datasource.TopicConfigDataSource
import app.news.tag.TagDataSource
import app.news.util.ArticleUrlBuilder
import com.jaltevio.data.news.remote.NewsApi
import com.jaltevio.data.news.remote.model.AuthorBioResponseDto
import com.jaltevio.domain.model.Author
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

class AuthorAccessor(
    private val authorDao: AuthorDao,
    private val appConfigDataSource: AppConfigDataSource,
    private val topicConfigDataSource: TopicConfigDataSource,
    private val tagDataSource: TagDataSource,
    private val newsApi: NewsApi
) : AuthorAccess {

    /**
     * A null API key is passed on as an empty string rather than failing the request.
     */
    private fun buildArticleUrl(articleUrl: String, key: String) =
        ArticleUrlBuilder.build(articleUrl, appConfigDataSource.apiKey() ?: "", key)

    private fun authorCount(): Int = authorDao.allAuthors().size
    private fun topicCount(): Int = topicConfigDataSource.allTopics().size
    private fun tagCount(): Int = tagDataSource.allTags().size

    /**
     * The author built here is not persisted. isFollowed starts false and selectedCount is -1
     * until execute looks up follow state.
     */
    private fun AuthorBioResponseDto.toAuthor(): Author {
        val attributes = this.data.attributes
        val links = this.data.links
        return Author(
            id = this.data.id.toString(),
            name = attributes.name,
            imageUrl = links?.imageUrl ?: "",
            jobTitle = attributes.jobTitle,
            description = attributes.description,
            isFollowed = false,
            selectedCount = -1L
        )
    }

    /**
     * The report is published on a separate IO coroutine, so logging below does not wait for
     * subscribers. IO and HTTP failures log as errors, including the HTTP code; anything else only
     * logs a warning.
     */
    private fun onError(authorId: String, throwable: Throwable) {
        CoroutineScope(Dispatchers.IO).launch {
            SubscriptionSync.publish(ArticleAction.AuthorBioReport(authorId, throwable))
        }

        when (throwable) {
            is IOException -> Logger.error(throwable, "Failed to get author bio: $authorId")
            is HttpException -> Logger.error(
                throwable,
                "Failed to get author bio: $authorId, errorCode=${throwable.code()}"
            )
            else -> Logger.warning(throwable, "Failed to get author bio: $authorId")
        }
    }

    private fun onResponse(authorId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            SubscriptionSync.publish(ArticleAction.AuthorBioReport(authorId))
        }
    }

    /**
     * The count is the sum of topics, tags and authors, widened to Long after adding the three Int
     * sizes.
     */
    override suspend fun countItems(): Long = (topicCount() + tagCount() + authorCount()).toLong()

    override suspend fun requestBio(authorId: String) {
        // A missing API url becomes a Failure instead of a thrown exception, so it reaches onError
        // and is reported like a network failure.
        val urlResult: Result<String, Throwable> = appConfigDataSource.articleApiUrl()?.let {
            Success(buildArticleUrl(it, authorId))
        } ?: Failure(NullPointerException("Article API url is null"))

        val result: Result<String, Throwable> = when (urlResult) {
            is Success -> execute(urlResult.value)
            is Failure -> urlResult
        }

        // On success the id published is the one returned by the bio response, not the authorId
        // passed in; on failure the requested authorId is used.
        when (result) {
            is Success -> onResponse(result.value)
            is Failure -> onError(authorId, result.error)
        }
    }

    /**
     * authorId must be numeric; toLong throws NumberFormatException otherwise, and the same holds
     * for hasAuthor and getAuthor.
     */
    override suspend fun updateFollow(authorId: String, isFollowed: Boolean, selectedCount: Long) {
        authorDao.updateFollow(
            authorId.toLong(),
            isFollowed,
            selectedCount
        )
    }

    override fun hasAuthor(authorId: String): Boolean =
        authorDao.exists(authorId.toLong())


    /**
     * An unknown id gives a Failure, not null; a non-numeric id throws rather than failing.
     */
    override suspend fun getAuthor(authorId: String): Result<Author, Throwable> {
        val p = authorDao.getById(authorId.toLong())
            ?.let(AuthorMapper::map)

        return if (p != null) Success(p)
        else Failure(NullPointerException("Author with id does not exist"))
    }

    // Loads the author bio; only the request itself is caught, the mapping is not.
    suspend fun execute(url: String): Result<String, Throwable> {
        // hasAuthor runs inside the mapping step, so a database error or a non-numeric id there is
        // not turned into a Failure.
        return newsApi.runCatching {
            getAuthorBio(url)
        }.map { response: AuthorBioResponseDto ->
            val author = response.toAuthor()
            author.copy(
                isFollowed = hasAuthor(author.id)
            )
        }.map {
            it.id
        }
    }
}
