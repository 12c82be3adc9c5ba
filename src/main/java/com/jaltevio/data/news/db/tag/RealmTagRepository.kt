package com.jaltevio.data.news.db.tag

import com.jaltevio.domain.model.Tag
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy

class RealmTagRepository(private val realm: Realm) : TagDataSource {

    override fun getAll(): List<TagDbo> = realm.query(TagDbo::class).find()

    override fun getTag(tagId: Long): TagDbo? = realm.query(TagDbo::class, "id == $0", tagId).first().find()

    override suspend fun insertTag(tag: Tag) {
        realm.write { copyToRealm(TagDbo(tag.id, tag.name), UpdatePolicy.ALL) }
    }

    override suspend fun setTagSelected(selected: Boolean, orderIndex: Long, tagId: Long) {
        realm.write {
            query(TagDbo::class, "id == $0", tagId).first().find()?.apply {
                this.selected = selected
                this.orderIndex = orderIndex
            }
        }
    }

    /**
     * Closes the gap a removed entry leaves: every selected tag after it moves up one place.
     */
    override suspend fun updateOrderIndexesAfter(removedIndex: Long) {
        realm.write {
            query(TagDbo::class).find().filter { it.selected && it.orderIndex > removedIndex }.forEach { it.orderIndex-- }
        }
    }
}
