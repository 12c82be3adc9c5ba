package com.jaltevio.data.news.db.author

/**
 * The authors the reader follows.
 */
interface AuthorDao {
    fun getAll(): List<AuthorDbo>
    fun getAuthor(authorId: Long): AuthorDbo?
    /** Stores an author's bio; a stored author keeps whether it is followed. */
    suspend fun upsert(author: AuthorDbo)
    suspend fun setAuthorSelected(authorId: Long, isSelected: Boolean, orderIndex: Long)
    suspend fun updateOrderIndexesAfter(removedIndex: Long)
}
