package app.news.api

import app.domain.repository.MantisRepository
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jaltevio.data.news.db.mantis.MantisDbo
import com.jaltevio.data.news.remote.MantisApi
import com.jaltevio.domain.model.ArticleUi
import config.AppConfigDataSource
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import timber.log.Timber

/**
 * Mantis's advert metadata for articles, fetched while the app config's capability
 * `mantisAdvertMetadata` is on and kept in the store for the article's adverts.
 */
class MantisAccessor(
    private val mantisApi: MantisApi,
    private val realm: Realm,
    private val appConfigDataSource: AppConfigDataSource,
) : MantisRepository {
    private fun isEnabled() = appConfigDataSource.appConfig()?.capabilities?.mantisAdvertMetadata == true

    override suspend fun saveArticleList(articleIdList: List<ArticleUi>) {
        articleIdList.filter { stored(it.id) == null }.forEach { fetch(it.id) }
    }

    override suspend fun getArticleJson(articleId: String?): JsonObject? =
        articleId?.let { id -> (stored(id) ?: fetch(id))?.let { JsonParser.parseString(it.json).asJsonObject } }

    override suspend fun syncArticles() {
        realm.query(MantisDbo::class).find().map { it.articleId }.forEach { fetch(it) }
    }

    private fun stored(articleId: String) = realm.query(MantisDbo::class, "articleId == $0", articleId).first().find()

    private suspend fun fetch(articleId: String): MantisDbo? {
        if (!isEnabled()) return null
        return runCatching { mantisApi.getArticleAdData(articleId) }
            .onFailure { Timber.w(it, "Mantis data of %s", articleId) }
            .getOrNull()
            ?.let { json -> realm.write { copyToRealm(MantisDbo(articleId, json.toString()), UpdatePolicy.ALL) } }
    }
}
