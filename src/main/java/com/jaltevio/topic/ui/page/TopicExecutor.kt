/*
 * Runs the topic page's work in coroutines on the executor scope. refresh loads a topic and its
 * articles on ioContext and dispatches the article items. It then dispatches them again with
 * adverts mixed in and publishes one comment-count label per article. Saving an article, opening a
 * tag and waiting for login each publish a label or run a callback from their own launched
 * coroutine. dispatch and publish calls are wrapped in Dispatchers.Main, while use-case work runs
 * on ioContext.
 */
package com.jaltevio.topic.ui.page

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.auth.AuthEvent
import com.jaltevio.domain.model.auth.SsoEventOrigin
import item.TopicItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import usecase.GetArticlesUseCase
import usecase.GetTopicUseCase

public class TopicExecutor (

    private val getTopic: GetTopicUseCase,
    private val getArticles: GetArticlesUseCase,
    private val getBulkCommentCount: GetBulkCommentCountUseCase,
    private val addSavedArticle: AddSavedArticleUseCase,
    private val getAdvertList: GetAdvertListUseCase,
    private val mixAdvertList: MixAdvertListUseCase,
    private val authEvents: Flow<AuthEvent>,
    public val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<TopicIntent, TopicAction, TopicState, TopicMessage, TopicStore.Label>(
) {

    /**
     * Saves on ioContext, then publishes ArticleSaved(true) on Main; the label is only published
     * if execute returns without throwing.
     */
    fun addSavedArticle(article: ArticleUi) {
        scope.launch {
            withContext(ioContext) { addSavedArticle.execute(article) }
            withContext(Dispatchers.Main) { publish(TopicStore.Label.ArticleSaved(true)) }
        }
    }

    /**
     * Publishes only the tag's name, not the Tag itself, together with the topic key and position.
     */
    fun openTag(topicKey: String, tag: Tag, position: Int) {
        scope.launch {
            withContext(Dispatchers.Main) {
                publish(TopicStore.Label.OpenTag(topicKey, tag.name, position))
            }
        }
    }

    /**
     * Each call launches its own waiting coroutine through observeLogin.
     */
    fun requireLogin(origin: SsoEventOrigin, onLoggedIn: () -> Unit) {
        observeLogin(origin) { onLoggedIn() }
    }

    // Runs the callback once a login or registration started from the given origin arrives
    private fun observeLogin(origin: SsoEventOrigin, onLoggedIn: () -> Unit) {
        // Waits for the first matching login only, so the callback runs once and the collector
        // then ends.
        scope.launch {
            authEvents
                .filter { it is AuthEvent.LoggedIn || it is AuthEvent.Registered }
                .filter { it.origin == origin }
                .first()
            onLoggedIn()
        }
    }

    fun refresh(key: String) {
        scope.launch(ioContext) {
            // Wrapping the call in a single-value flow and taking first() yields that one value,
            // so topic and articles load one after the other, not in parallel.
            val topic = flow { emit(getTopic.execute(key)) }.first()
            val articles = flow { emit(getArticles.execute(key)) }.first()
            withContext(Dispatchers.Main) { publish(TopicStore.Label.ArticlesLoaded(articles)) }
            val items = articles.map { TopicItem.Article(it) }
            // Reads the items held in state before TopicLoaded replaces them, so the advert loader
            // can compare them with the new list.
            val previousItems = state().items
            withContext(Dispatchers.Main) {
                // Show the items straight away, then again once the adverts are mixed in
                dispatch(TopicMessage.TopicLoaded(topic, items, emptyList()))
                val adverts = loadAdverts(topic, items, previousItems)
                val mixedItems = mixAdverts(items, adverts)
                dispatch(TopicMessage.TopicLoaded(topic, mixedItems, adverts))
                // Counts are fetched for mixedItems after it is dispatched, so the published
                // indices are positions in the list with adverts included.
                withContext(ioContext) { fetchCommentCounts(mixedItems) }
            }
        }
    }

    private suspend fun loadAdverts(
        topic: Topic,
        items: List<TopicItem>,
        previousItems: List<TopicItem>,
    ): List<TopicItem> = getAdvertList.execute(topic, items, previousItems)

    private fun mixAdverts(items: List<TopicItem>, adverts: List<TopicItem>): List<TopicItem> =
        mixAdvertList.execute(items, adverts)

    private suspend fun fetchCommentCounts(items: List<TopicItem>) {
        val commentCounts = getBulkCommentCount.execute(items)
        processBulkCommentCountResponse(items, commentCounts)
    }

    /**
     * Pairs only article entries with counts, in order, while each keeps its index in the full
     * list; for example, [Article, advert, Article] with counts [3, 5] gives labels (0, 3) and (2,
     * 5), and zip drops whatever the longer side has left over.
     */
    private fun processBulkCommentCountResponse(items: List<TopicItem>, commentCounts: List<Int>) {
        items.asSequence()
            .withIndex()
            .filter { it.value is TopicItem.Article }
            .zip(commentCounts.asSequence())
            .forEach { (indexedItem, commentCount) ->
                scope.launch {
                    publish(TopicStore.Label.CommentCountUpdated(indexedItem.index, commentCount))
                }
            }
    }

}
