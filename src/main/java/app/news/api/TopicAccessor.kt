/*
 * Serves the app's news topics by merging three local sources (topic configs, tags and authors)
 * with stored news, puzzle and home-feed data, and hands network fetches to the topic request
 * manager. A topic key's shape picks its source: keys containing "_tag" go to tags, keys starting
 * with "_authors" go to authors, keys starting with "premium_" go to the news topic store, and all
 * other keys go to topic configs. Refreshes are throttled by two in-memory timestamps compared
 * against cacheDuration, while per-topic staleness uses the request manager's own timestamps.
 * Request failures of two known exception types are logged and swallowed.
 */
package app.news.api

import app.data.puzzle.toPuzzleEntity
import app.domain.repository.TopicRepository
import app.news.datasource.TopicConfigDataSource
import app.support.cacheDuration
import com.jaltevio.data.news.db.author.AuthorDao
import com.jaltevio.data.news.db.author.AuthorMapper
import com.jaltevio.data.news.db.config.ConfigTopicMapper
import com.jaltevio.data.news.db.tag.TagDataSource
import com.jaltevio.data.news.db.tag.TagMapper
import com.jaltevio.data.news.db.topic.NewsTopicDao
import com.jaltevio.data.news.db.topic.NewsTopicMapper
import com.google.common.util.concurrent.UncheckedExecutionException
import com.jaltevio.news.remote.request.TopicRequestManageable
import com.jaltevio.domain.model.AuthorTopicFactory
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.TagTopicFactory
import com.jaltevio.domain.model.Topic
import config.AppConfigDataSource
import config.HomeConfigDao
import db.HomeFeedItem
import db.LatestNews
import db.PuzzleEntity as PuzzleItem
import keys.TagKeyFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import java.util.NoSuchElementException

class TopicAccessor(
    private val topicRequestManager: TopicRequestManageable,
    private val topicConfigDataSource: TopicConfigDataSource,
    private val appConfigDao: AppConfigDataSource,
    private val authorDao: AuthorDao,
    private val tagDao: TagDataSource,
    private val topicDao: NewsTopicDao,
    private val homeConfigDao: HomeConfigDao,
    private val ioDispatcher: CoroutineDispatcher
) : TopicRepository {

    /**
     * Shared by both refreshHomeFeedTopicsIfStale and refreshSelectedTopicsIfStale, so a refresh
     * through either one suppresses the other until cacheDuration passes. It starts at 0, so the
     * first call of either always refreshes.
     */
    private var lastRefreshTime: Long = 0L
    /**
     * Reset to 0 by setTopicSelected so the next loadLatestNewsTopic call refetches with the new
     * selection.
     */
    private var lastLatestNewsRefreshTime: Long = 0L

    /**
     * A cold flow: each collector triggers a fresh getLatestNewsTopic call on ioDispatcher and
     * receives exactly one value.
     */
    private val latestNewsTopicFlow: Flow<LatestNews> = flow {
        emit(getLatestNewsTopic())
    }.flowOn(ioDispatcher)

    private fun countTopicConfigs(): Int = topicConfigDataSource.getAllTopicConfigs().size
    private fun countTags(): Int = tagDao.getAll().size
    private fun countAuthors(): Int = authorDao.getAll().size
    /**
     * Counts every tag and author, selected or not, plus every topic config.
     */
    override suspend fun countAllTopics(): Long = (countTopicConfigs() + countTags() + countAuthors()).toLong()

    override suspend fun countTopicItems(topicKey: String): Long {
        // Tag and author keys have no stored item count, so the placeholder is returned for them
        // instead. For example, "_tag_42" contains "_tag" and yields -1.
        if (topicKey.contains("_tag") || topicKey.startsWith("_authors")) {
            return TAGS_AND_AUTHORS_PLACEHOLDER_COUNT
        }

        return topicConfigDataSource.countByKey(topicKey)
    }

    suspend fun getLatestNewsTopic(): LatestNews {
        val topicDbo = topicDao.getLatestNewsTopic()
        val language = appConfigDao.getLanguage()
        val region = appConfigDao.getRegion()

        // When no latest-news topic is stored, the result has an empty title and empty topic list
        // but still carries the current region and language.
        val title = topicDbo?.title ?: EMPTY_STRING
        val topics = topicDbo?.topics ?: emptyList()

        return LatestNews(title, topics, region, language)
    }

    override suspend fun getPuzzles(puzzleUrl: String, puzzleKey: String): List<PuzzleItem> {
        // The arguments are not used here; the result comes only from the stored puzzle topic, and
        // it is empty when that topic or its puzzle list is null.
        return topicDao.getPuzzleTopic()?.puzzles?.map { it.toPuzzleEntity() } ?: emptyList()
    }

    override suspend fun addTagIfMissing(tag: Tag) {
        val existingTag = tagDao.getTag(tag.id)

        // Inserts only when no tag with this id exists, so repeated calls with the same tag are
        // no-ops.
        if (existingTag == null) {
            tagDao.insertTag(tag)
        }
    }

    override fun latestNewsTopic(): Flow<LatestNews> {
        return latestNewsTopicFlow
    }

    override suspend fun getSelectedTopics(): List<Topic> {
        // Podcast topics that are never listed among the selected topics
        val excludeAddIfMissing = arrayOf("podcasts_welsh-rugby_podcast", "podcasts_pundit-bootroom_podcasts", "podcasts_standing-on-the-north-bank", "podcasts_host-meets", "sections_anfield_podcast")
        val prefix = appConfigDao.getPrefix() ?: EMPTY_STRING
        // The exclusion is applied after mapping, so it matches on the mapped topic key.
        val topicConfigTopics = topicConfigDataSource.getAllTopicConfigs().filter { it.selected }.map {
            ConfigTopicMapper.toTopic(it)
        }.filterNot {
            excludeAddIfMissing.contains(it.key)
        }

        // Authors are filtered on isFollowed, not on a selected flag. Each author triggers its own
        // metadata lookup and fresh app-config reads.
        val authors: List<Topic> = getAuthors().filter { it.isFollowed }.map { AuthorTopicFactory.create(
            it,
            prefix,
            appConfigDao.subscriptionKey ?: EMPTY_STRING,
            topicDao.getTopicMetadata(it.id),
            appConfigDao.getRegion(),
            appConfigDao.getLanguage(),
            appConfigDao.apiUrlAlt().orEmpty(),
            appConfigDao.publicationId().orEmpty()
        ) }

        val tags: List<Topic> = tagDao.getAll().filter { it.selected }.map { TagMapper.toTag(it) }.map { TagTopicFactory.create(
            it,
            prefix,
            appConfigDao.subscriptionKey ?: EMPTY_STRING,
            topicDao.getTopicMetadata(it.id.toString()),
            appConfigDao.getRegion(),
            appConfigDao.getLanguage(),
            appConfigDao.apiUrlAlt().orEmpty(),
            appConfigDao.publicationId().orEmpty()
        ) }

        // The result order is fixed: config topics first, then followed authors, then selected
        // tags, regardless of any orderIndex.
        return topicConfigTopics + authors + tags
    }

    override fun isLoading(topicKey: String): Boolean = topicRequestManager.isLoading(topicKey)

    /**
     * A topic last fetched longer ago than the cache lasts may have new articles on the server.
     */
    override fun hasNewContent(topicKey: String): Boolean = isTopicStale(topicKey)

    override suspend fun refreshHomeFeedTopicsIfStale(force: Boolean) {
        // force bypasses the timestamp check. Otherwise the refresh runs only once more than
        // cacheDuration has passed since lastRefreshTime.
        if (force || isRefreshExpired(lastRefreshTime)) {
            refreshHomeFeedTopics()
        }
    }

    override suspend fun loadLatestNewsTopic(forceRefresh: Boolean) {
        if (forceRefresh || isRefreshExpired(lastLatestNewsRefreshTime)) {
            val selectedTopics = getSelectedTopics()
            topicRequestManager.requestDataForLatestNews(selectedTopics)
            // The timestamp is written only after the request returns, so a request that throws
            // leaves the old time in place and the next call retries.
            lastLatestNewsRefreshTime = System.currentTimeMillis()
        }
    }

    override suspend fun requestPuzzleData(puzzleUrl: String, puzzleKey: String) {
        topicRequestManager.requestDataForPuzzle(puzzleUrl, puzzleKey)
    }

    override suspend fun getAllTopics(): List<Topic> {
        return topicConfigDataSource.getAllTopicConfigs().map { ConfigTopicMapper.toTopic(it) }
    }

    /**
     * distinct keeps the first occurrence of each layout type in config order, and it may include
     * null.
     */
    override suspend fun getTopicOrder(): List<String?> = getAllTopics().map { it.layoutType }.distinct()

    override suspend fun getTopic(topicKey: String): Topic? = when {
        // The branch order matters: a key that both contains "_tag" and starts with "_authors" is
        // treated as a tag. The key must end in a number after "_tag_" for toLong to succeed; for
        // example, "_tag_42" looks up tag 42.
        topicKey.contains("_tag") -> {
            val returnPrefix = appConfigDao.getPrefix() ?: EMPTY_STRING
            val tagId = topicKey.substringAfter("_tag_").toLong()
            val tag = tagDao.getTag(tagId)?.let { TagMapper.toTag(it) } ?: return null
            TagTopicFactory.create(
                tag,
                returnPrefix,
                appConfigDao.subscriptionKey ?: EMPTY_STRING,
                topicDao.getTopicMetadata(tagId.toString()),
                appConfigDao.getRegion(),
                appConfigDao.getLanguage(),
                appConfigDao.apiUrlAlt().orEmpty(),
                appConfigDao.publicationId().orEmpty()
            )
        }
        topicKey.startsWith("_authors") -> {
            val returnPrefix = appConfigDao.getPrefix() ?: EMPTY_STRING
            // As with tags, the id is the numeric text after "_authors_", so "_authors_7" looks up
            // author 7.
            val authorId = topicKey.substringAfter("_authors_").toLong()
            val author = authorDao.getAuthor(authorId)?.let { AuthorMapper.toAuthor(it) } ?: return null
            AuthorTopicFactory.create(
                author,
                returnPrefix,
                appConfigDao.subscriptionKey ?: EMPTY_STRING,
                topicDao.getTopicMetadata(authorId.toString()),
                appConfigDao.getRegion(),
                appConfigDao.getLanguage(),
                appConfigDao.apiUrlAlt().orEmpty(),
                appConfigDao.publicationId().orEmpty()
            )
        }
        topicKey.startsWith("premium_") -> {
            // Premium topics come from the stored news topics rather than from configs, and they
            // are mapped with the fixed "premium_" prefix.
            val existingTopic = topicDao.getNewsTopic(topicKey) ?: return null
            NewsTopicMapper.toTopic(existingTopic, "premium_", appConfigDao.getRegion(), appConfigDao.getLanguage())
        }
        else -> {
            val topic = topicConfigDataSource.getTopicConfig(topicKey) ?: return null
            ConfigTopicMapper.toTopic(topic)
        }
    }

    override suspend fun getTopicKeys(): List<String> {
        return topicConfigDataSource.getTopicKeys()
    }

    override suspend fun setTopicSelected(topicKey: String, isSelected: Boolean, orderIndex: Long, optOutFromUpdate: Boolean) {
        lastLatestNewsRefreshTime = 0L

        // The routing here mirrors getTopic, so a key reaches the same store for selection as it
        // does for lookup.
        if(topicKey.contains("_tag")) {
            tagDao.setTagSelected(selected = isSelected, orderIndex = orderIndex, tagId = topicKey.substringAfter("_tag_").toLong())
        }
        else if(topicKey.startsWith("_authors")) {
            authorDao.setAuthorSelected(topicKey.substringAfter("_authors_").toLong(), isSelected, orderIndex)
        }
        else {
            topicConfigDataSource.setSelected(topicKey, isSelected, orderIndex)
        }

        // After a deselection, all three stores shift their order indexes after the removed one,
        // whatever kind of topic was removed. optOutFromUpdate lets a caller skip this step.
        if (!isSelected && !optOutFromUpdate) {
            updateOrderIndexesAfterRemoval(orderIndex)
        }
    }

    override suspend fun reorderTopics(from: Int, to: Int) {
        topicConfigDataSource.reorder(from, to)
    }

    override fun getTagKey(tag: Tag): String = TagKeyFormatter.format(tag.id)

    override suspend fun refreshSelectedTopicsIfStale(force: Boolean) {
        if (force || isRefreshExpired(lastRefreshTime)) {
            refreshSelectedTopics()
        }
    }

    fun getAuthors(): List<Author> = authorDao.getAll().map { AuthorMapper.toAuthor(it) }

    override suspend fun getHomeFeedItems(): List<HomeFeedItem> {
        // Config items with no configTopic are dropped, and each remaining item keeps its own
        // orderIndex from the home config.
        return homeConfigDao.getHomeConfigItems().mapNotNull { item ->
            item.configTopic?.let {
                val topic = ConfigTopicMapper.toTopic(it)
                HomeFeedItem(item.orderIndex, topic)
            }
        }
    }

    override suspend fun requestPremiumTabData(premiumItems: List<Pair<String, String>>) {
        topicRequestManager.requestDataForPremiumTab(premiumItems)
    }

    override suspend fun requestTopicIfNeeded(topicKey: String, force: Boolean) {
        // Unlike the refresh methods, staleness here is judged per topic from the request
        // manager's timestamp for that key.
        if (force || isTopicStale(topicKey)) {
            requestTopic(topicKey)
        }
    }

    private suspend fun getHomeFeedTopics(): List<Topic> {
        return homeConfigDao.getHomeConfigItems().mapNotNull { item ->
            item.configTopic?.let { ConfigTopicMapper.toTopic(it) }
        }
    }

    fun getTags(): List<Tag> = tagDao.getAll().map { TagMapper.toTag(it) }

    /**
     * The check is strictly greater than. With a cacheDuration of 60000, a topic last requested
     * 61000 ms ago is stale, while one requested exactly 60000 ms ago is not.
     */
    private fun isTopicStale(topicKey: String): Boolean {
        val topicLastRequestTimestamp = topicRequestManager.getTopicLastRequestTimestamp(topicKey)
        return System.currentTimeMillis() - topicLastRequestTimestamp > cacheDuration
    }

    /**
     * With refreshTime at 0, the difference is the current epoch time, so the result is true
     * whenever cacheDuration is smaller than that value.
     */
    private fun isRefreshExpired(refreshTime: Long): Boolean {
        return (System.currentTimeMillis() - refreshTime) > cacheDuration
    }

    private suspend fun refreshHomeFeedTopics() {
        // The timestamp is set before the request, so a request that fails and is caught still
        // counts as a refresh until cacheDuration passes.
        lastRefreshTime = System.currentTimeMillis()
        requestHomeFeedTopics()
    }

    private suspend fun refreshSelectedTopics() {
        lastRefreshTime = System.currentTimeMillis()
        requestSelectedTopics()
    }

    private suspend fun requestHomeFeedTopics() {
        // Only UncheckedExecutionException and NoSuchElementException are caught and logged; any
        // other exception reaches the caller.
        try {
            val topics = getHomeFeedTopics()
            requestTopicsData(topics)
        } catch (e: UncheckedExecutionException) {
            Timber.e(e)
        } catch (e: NoSuchElementException) {
            Timber.e(e)
        }
    }

    private suspend fun requestSelectedTopics() {
        try {
            val topics = getSelectedTopics()
            requestTopicsData(topics)
        } catch (e: UncheckedExecutionException) {
            Timber.e(e)
        } catch (e: NoSuchElementException) {
            Timber.e(e)
        }
    }

    /**
     * Non-suspending, so it bridges into getTopic through runBlocking. A key that resolves to no
     * topic ends the block without any request.
     */
    private fun requestTopic(topicKey: String) {
        try {
            // Blocks until the topic request has finished
            runBlocking {
                val topic = getTopic(topicKey) ?: return@runBlocking
                requestTopicsData(listOf(topic))
            }
        } catch (e: UncheckedExecutionException) {
            Timber.e(e)
        } catch (e: NoSuchElementException) {
            Timber.e(e)
        }
    }

    private suspend fun requestTopicsData(topics: List<Topic>) {
        topicRequestManager.requestDataFor(topics)
    }

    private suspend fun updateOrderIndexesAfterRemoval(removedIndex: Long) {
        // All three stores are updated, matching the deselection step in setTopicSelected.
        tagDao.updateOrderIndexesAfter(removedIndex)
        authorDao.updateOrderIndexesAfter(removedIndex)
        topicConfigDataSource.updateOrderIndexesAfter(removedIndex)
    }

    private companion object {
        private const val EMPTY_STRING = ""
        /**
         * Returned by countTopicItems in place of a real count for tag and author keys.
         */
        private const val TAGS_AND_AUTHORS_PLACEHOLDER_COUNT = -1L
    }
}
