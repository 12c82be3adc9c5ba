/*
 * Overwrites a stored InstagramContentDbo's html inside one Realm write transaction.
 */
package app.instagram

import com.jaltevio.data.news.db.content.InstagramContentDbo
import io.realm.kotlin.Realm

class InstagramContentUpdater(private val realm: Realm) {
    suspend fun updateInstagramContent(instagramId: String, html: String) {
        realm.write {
            // When no record has this id, find() gives null and nothing changes.
            query(InstagramContentDbo::class, "id == $0", instagramId).first().find()?.html = html
        }
    }
}
