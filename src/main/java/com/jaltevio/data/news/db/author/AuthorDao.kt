package com.jaltevio.data.news.db.author

/**
 * The authors the reader follows.
 */
interface AuthorDao {
    fun getAll(): List<AuthorDbo>
    fun getAuthor(authorId: Long): AuthorDbo?
    suspend fun setAuthorSelected(authorId: Long, isSelected: Boolean, orderIndex: Long)
    suspend fun updateOrderIndexesAfter(removedIndex: Long)
}
