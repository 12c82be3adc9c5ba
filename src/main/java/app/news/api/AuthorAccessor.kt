/*
 * Fetches an author bio from the news API, stores it in the local author table and reports the
 * outcome on SubscriptionSync. It also reads stored authors and sets follow state. requestBio
 * builds the URL from app config and passes it to execute, which calls NewsApi, maps the DTO to an
 * Author and upserts it. requestBio then calls onResponse or onError. updateFollow relies on this
 * path to create the row before setAuthorSelected marks it. Ids are Strings here but Longs in the
 * DAO, so each DAO call converts them with toLong.
 */
package app.news.api

import app.domain.repository.AuthorAccess
import app.news.datasource.TopicConfigDataSource
import app.support.ArticleUrlBuilder
import com.jaltevio.data.news.db.author.AuthorDao
import com.jaltevio.data.news.db.author.AuthorDbo
import com.jaltevio.data.news.db.author.AuthorMapper
import com.jaltevio.data.news.db.tag.TagDataSource
import com.jaltevio.news.remote.NewsApi
import com.jaltevio.news.remote.model.AuthorBioResponseDto
import config.AppConfigDataSource
import events.ArticleAction
import events.SubscriptionSync
import logging.Logger
import result.Failure
import result.Result
import result.Success
import result.map
import result.runCatching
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
     * A missing publication id is passed as an empty string, so the URL build itself never fails
     * on it.
     */
    private fun buildArticleUrl(articleUrl: String, key: String) =
        ArticleUrlBuilder.authorUrl(articleUrl, appConfigDataSource.publicationId() ?: "", key)

    /**
     * These three counts feed countItems, and each is the size of the whole list its source
     * returns.
     */
    private fun authorCount(): Int = authorDao.getAll().size
    private fun topicCount(): Int = topicConfigDataSource.getAllTopicConfigs().size
    private fun tagCount(): Int = tagDataSource.getAll().size

    /**
     * isFollowed starts false and selectedCount is -1 until execute looks up follow state.
     */
    private fun AuthorBioResponseDto.toAuthor(): Author {
        val attributes = this.data.attributes
        // links may be null, in which case imageUrl becomes an empty string, and the numeric data
        // id is turned into the String id that Author uses.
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
     * The report carries the throwable and is launched on its own IO scope without being awaited,
     * so the logging below runs at once.
     */
    private fun onError(authorId: String, throwable: Throwable) {
        CoroutineScope(Dispatchers.IO).launch {
            SubscriptionSync.send(ArticleAction.AuthorBioReport(authorId, throwable))
        }

        // IOExceptions and HTTP errors are logged as errors, the latter with its status code, and
        // any other throwable is logged only as a warning.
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
            SubscriptionSync.send(ArticleAction.AuthorBioReport(authorId))
        }
    }

    /**
     * For example, 3 topic configs, 5 tags and 2 stored authors give 10.
     */
    override suspend fun countItems(): Long = (topicCount() + tagCount() + authorCount()).toLong()

    override suspend fun requestBio(authorId: String) {
        // A null API url short-circuits to Failure, so execute is skipped and onError reports the
        // NullPointerException.
        val urlResult: Result<String, Throwable> = appConfigDataSource.apiUrl()?.let {
            Success(buildArticleUrl(it, authorId))
        } ?: Failure(NullPointerException("Article API url is null"))

        val result: Result<String, Throwable> = when (urlResult) {
            is Success -> execute(urlResult.value)
            is Failure -> urlResult
        }

        // onResponse gets the id returned by execute, which comes from the response body, while
        // onError gets the requested id.
        when (result) {
            is Success -> onResponse(result.value)
            is Failure -> onError(authorId, result.error)
        }
    }

    override suspend fun updateFollow(authorId: String, isFollowed: Boolean, selectedCount: Long) {
        // An author not stored yet is stored with its bio first, so the follow has a row to mark.
        if (!hasAuthor(authorId)) requestBio(authorId)
        authorDao.setAuthorSelected(
            authorId.toLong(),
            isFollowed,
            selectedCount
        )
    }

    /**
     * authorId must be numeric, because toLong throws NumberFormatException otherwise.
     */
    override fun hasAuthor(authorId: String): Boolean =
        authorDao.getAuthor(authorId.toLong()) != null


    override suspend fun getAuthor(authorId: String): Result<Author, Throwable> {
        // A missing row becomes a Failure holding a NullPointerException, so callers handle
        // absence through Result rather than null.
        val p = authorDao.getAuthor(authorId.toLong())
            ?.let(AuthorMapper::toAuthor)

        return if (p != null) Success(p)
        else Failure(NullPointerException("Author with id does not exist"))
    }

    // Loads the author bio; only the request itself is caught, the mapping is not.
    suspend fun execute(url: String): Result<String, Throwable> {
        return newsApi.runCatching {
            getAuthorBio(url)
        }.map { response: AuthorBioResponseDto ->
            val author = response.toAuthor()
            // isFollowed reflects whether the author was already stored before the upsert below.
            author.copy(
                isFollowed = hasAuthor(author.id)
            )
        }.map {
            // Stored, so the bio dialog reads it back once the report arrives.
            authorDao.upsert(AuthorDbo(it.id.toLong(), it.name, it.imageUrl, it.jobTitle, it.description))
            it.id
        }
    }
}
