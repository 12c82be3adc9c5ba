/*
 * Declares author lookups, bio requests and follow updates; only hasAuthor is synchronous and
 * meant for worker threads, and getAuthor returns a Result.
 */
package app.domain.repository

import androidx.annotation.WorkerThread
import com.jaltevio.domain.model.Author
import result.Result

interface AuthorAccess {
    @WorkerThread
    fun hasAuthor(authorId: String): Boolean
    suspend fun requestBio(authorId: String)
    suspend fun countItems(): Long
    suspend fun updateFollow(authorId: String, isFollowed: Boolean, selectedCount: Long)
    suspend fun getAuthor(authorId: String): Result<Author, Throwable>
}
