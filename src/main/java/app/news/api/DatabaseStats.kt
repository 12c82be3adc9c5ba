/*
 * Builds two lists of label and count rows that describe the local database. One covers orphaned
 * data found by OrphanedDataSource, and the other has one row per stored entity type. Each list
 * opens with a single-argument DatabaseStat used as a title. Each count is the size of a
 * collection a DAO or data source returns, turned into a String. Row order follows the order of
 * the add calls.
 */
package app.news.api

import app.instagram.ContentDao
import app.news.bookmark.BookmarkDao
import app.news.datasource.TopicConfigDataSource
import app.news.db.ArticleDao
import app.news.model.DatabaseStat
import app.news.orphaned.OrphanedDataSource
import app.news.stats.DatabaseStatsSource
import app.news.topic.NewsTopicDao
import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.author.AuthorDbo
import com.jaltevio.data.news.db.config.ConfigTopicDbo
import com.jaltevio.data.news.db.content.ContentDbo
import com.jaltevio.data.news.db.content.GalleryContentDbo
import com.jaltevio.data.news.db.content.twitter.TwitterContentDbo
import com.jaltevio.data.news.db.savedarticles.SavedArticlesDbo
import com.jaltevio.data.news.db.tag.TagDbo
import com.jaltevio.data.news.db.topic.NewsTopicDbo

class DatabaseStats(
    private val topicConfigDataSource: TopicConfigDataSource,
    private val topicDao: NewsTopicDao,
    private val articleDao: ArticleDao,
    private val contentDao: ContentDao,
    private val bookmarkDao: BookmarkDao,
    private val orphanedDataSource: OrphanedDataSource
) : DatabaseStatsSource {

    override fun getOrphanedStats(): List<DatabaseStat> {
        val stats = ArrayList<DatabaseStat>()
        stats.add(DatabaseStat("Orphaned data"))
        stats.add(DatabaseStat("topics", orphanedDataSource.topics().size.toString()))
        stats.add(DatabaseStat("articles", orphanedDataSource.articles().size.toString()))
        stats.add(DatabaseStat("contents", orphanedDataSource.contents().size.toString()))
        // Content items are counted directly by the data source rather than taken from a returned
        // list.
        stats.add(DatabaseStat("content items", orphanedDataSource.contentItemCount().toString()))
        return stats
    }

    override fun getRealmStats(): List<DatabaseStat> {
        val allStats = ArrayList<DatabaseStat>()
        allStats.add(DatabaseStat("Realm"))
        allStats.add(
            DatabaseStat(
                ConfigTopicDbo::class.java.simpleName,
                topicConfigDataSource.allConfigTopics().size.toString()
            )
        )
        allStats.add(
            DatabaseStat(
                NewsTopicDbo::class.java.simpleName,
                topicDao.allTopics().size.toString()
            )
        )
        // Tags and authors are both counted through topicDao, not through a separate tag or author
        // DAO.
        allStats.add(
            DatabaseStat(
                TagDbo::class.java.simpleName,
                topicDao.allTags().size.toString()
            )
        )
        allStats.add(
            DatabaseStat(
                AuthorDbo::class.java.simpleName,
                topicDao.allAuthors().size.toString()
            )
        )
        allStats.add(
            DatabaseStat(
                ArticleDbo::class.java.simpleName,
                articleDao.allArticles().size.toString()
            )
        )
        allStats.add(
            DatabaseStat(
                ContentDbo::class.java.simpleName,
                contentDao.allContents().size.toString()
            )
        )
        // Saved articles are counted from bookmarkDao.getAll under the SavedArticlesDbo label.
        allStats.add(
            DatabaseStat(
                SavedArticlesDbo::class.java.simpleName,
                bookmarkDao.getAll().size.toString()
            )
        )
        // Gallery and Twitter contents are counted separately from the general contents row above.
        allStats.add(
            DatabaseStat(
                GalleryContentDbo::class.java.simpleName,
                contentDao.allGalleryContents().size.toString()
            )
        )
        allStats.add(
            DatabaseStat(
                TwitterContentDbo::class.java.simpleName,
                contentDao.allTwitterContents().size.toString()
            )
        )
        return allStats
    }

}
