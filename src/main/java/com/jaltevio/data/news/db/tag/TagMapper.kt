package com.jaltevio.data.news.db.tag

import com.jaltevio.domain.model.Tag

object TagMapper {
    fun toTag(tag: TagDbo) = Tag(tag.id, tag.name)
}
