package ba;

import com.jaltevio.data.news.room.BookmarksDatabase;

import ab.SavedArticlesRepository;
import app.di.BookmarksModule;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;
import com.jaltevio.data.news.db.article.ArticleDao;
import app.auth.SessionManager2;
import app.domain.repository.ArticleRepository;
import app.data.savedarticles.BookmarkDao;

/**
 * Builds the saved-articles repository from both DAOs, the bookmarks database, the article
 * repository, the session and the dispatcher. Argument order must match provideBookmarkRepository.
 */
public final class BookmarkRepositoryProvider {
    public static SavedArticlesRepository provide(ArticleDao articleDao, BookmarkDao bookmarkDao, BookmarksDatabase bookmarksDatabase, ArticleRepository articleRepository, SessionManager2 sessionManager, CoroutineDispatcher coroutineDispatcher) {
        return Preconditions.checkNotNullFromProvides(BookmarksModule.INSTANCE.provideBookmarkRepository(articleDao, bookmarkDao, bookmarksDatabase, articleRepository, sessionManager, coroutineDispatcher));
    }
}
