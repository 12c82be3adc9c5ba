package com.jaltevio.data.news.db.author

import com.jaltevio.domain.model.Author

object AuthorMapper {
    fun toAuthor(author: AuthorDbo) = Author(
        id = author.id.toString(),
        name = author.name,
        imageUrl = author.imageUrl,
        jobTitle = author.jobTitle,
        description = author.description,
        isFollowed = author.selected,
        selectedCount = author.orderIndex,
    )
}
