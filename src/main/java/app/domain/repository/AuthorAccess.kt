package app.domain.repository

import androidx.annotation.WorkerThread
import com.jaltevio.domain.model.Author

interface AuthorAccess {
    /**
     * Worker-thread only, because this is the one member that is not a suspend function.
     */
    @WorkerThread
    fun isFollowed(authorId: String): Boolean
    suspend fun unfollowAuthor(authorId: String)
    suspend fun getLastFetchTime(): Long
    suspend fun updateFollowState(authorId: String, isFollowed: Boolean, selectedCount: Long)
    suspend fun fetchAuthor(authorId: String): c3.d_2<Author, Throwable>
}
