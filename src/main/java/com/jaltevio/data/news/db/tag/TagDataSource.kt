package com.jaltevio.data.news.db.tag

import com.jaltevio.domain.model.Tag

/**
 * The tags the reader follows.
 */
interface TagDataSource {
    fun getAll(): List<TagDbo>
    fun getTag(tagId: Long): TagDbo?
    suspend fun insertTag(tag: Tag)
    suspend fun setTagSelected(selected: Boolean, orderIndex: Long, tagId: Long)
    suspend fun updateOrderIndexesAfter(removedIndex: Long)
}
