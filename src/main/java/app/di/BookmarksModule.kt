/*
 * Wires bookmark storage. It builds the Room database in bookmarks.db and assembles the
 * saved-articles repository from two DAOs, the article repository, the session object and an I/O
 * dispatcher. The repository's saved-article DAO comes from that database, so the database must
 * come from provideBookmarksDatabase.
 */
package app.di

import android.content.Context
import androidx.room.Room
import ab.SavedArticlesRepository
import com.jaltevio.data.news.room.BookmarksDatabase
import kotlinx.coroutines.CoroutineDispatcher
import app.news.api.SavedArticlesRepositoryImpl
import com.jaltevio.data.news.db.article.ArticleDao
import app.auth.SessionManager2
import app.domain.repository.ArticleRepository
import app.data.savedarticles.BookmarkDao

object BookmarksModule {

    /**
     * Room opens the file only on first access. Because of fallbackToDestructiveMigration, a
     * version step that the added migration does not cover drops and recreates the tables, and
     * stored bookmarks are lost.
     */
    fun provideBookmarksDatabase(
        context: Context
    ): BookmarksDatabase {
        return Room
            .databaseBuilder(
                context,
                BookmarksDatabase::class.java,
                "bookmarks.db"
            )
            .fallbackToDestructiveMigration()
            .addMigrations(BookmarksDatabase.migration())
            .build()
    }

    fun provideBookmarkRepository(
        articleDao: ArticleDao,
        savedArticlesDataSource: BookmarkDao,
        bookmarksDatabase: BookmarksDatabase,
        articleRepository: ArticleRepository,
        loginRepository: SessionManager2,
        ioContext: CoroutineDispatcher
    ): SavedArticlesRepository {
        // Arguments are positional, so their order must match the SavedArticlesRepositoryImpl
        // constructor.
        return SavedArticlesRepositoryImpl(
            articleDao,
            savedArticlesDataSource,
            bookmarksDatabase.savedArticleDao(),
            articleRepository,
            loginRepository,
            ioContext
        )
    }
}
