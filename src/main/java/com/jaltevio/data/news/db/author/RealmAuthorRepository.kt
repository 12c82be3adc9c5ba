package com.jaltevio.data.news.db.author

import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy

class RealmAuthorRepository(private val realm: Realm) : AuthorDao {

    override fun getAll(): List<AuthorDbo> = realm.query(AuthorDbo::class).find()

    override fun getAuthor(authorId: Long): AuthorDbo? = realm.query(AuthorDbo::class, "id == $0", authorId).first().find()

    override suspend fun upsert(author: AuthorDbo) {
        realm.write {
            query(AuthorDbo::class, "id == $0", author.id).first().find()?.let {
                author.selected = it.selected
                author.orderIndex = it.orderIndex
            }
            copyToRealm(author, UpdatePolicy.ALL)
        }
    }

    override suspend fun setAuthorSelected(authorId: Long, isSelected: Boolean, orderIndex: Long) {
        realm.write {
            query(AuthorDbo::class, "id == $0", authorId).first().find()?.apply {
                selected = isSelected
                this.orderIndex = orderIndex
            }
        }
    }

    /**
     * Closes the gap a removed entry leaves: every selected author after it moves up one place.
     */
    override suspend fun updateOrderIndexesAfter(removedIndex: Long) {
        realm.write {
            query(AuthorDbo::class).find().filter { it.selected && it.orderIndex > removedIndex }.forEach { it.orderIndex-- }
        }
    }
}
