package ba;

import com.jaltevio.data.news.room.BookmarksDatabase;

import ab.SavedArticlesRepository;
import cj.Providers;
import cl.Provider;
import mo.CoroutineDispatcher;
import q9.ArticleDao;
import app.auth.SessionManager2;
import xa.ArticleRepository;
import y9.BookmarkDao;

/**
 * Builds the saved-articles repository from both DAOs, the bookmarks database, the article
 * repository, the session and the dispatcher. Argument order must match provideBookmarkRepository.
 */
public final class BookmarkRepositoryProvider implements Provider {
    public static SavedArticlesRepository provide(ArticleDao articleDao, BookmarkDao bookmarkDao, BookmarksDatabase bookmarksDatabase, ArticleRepository articleRepository, SessionManager2 sessionManager, CoroutineDispatcher coroutineDispatcher) {
        return Providers.of(BookmarksModule.INSTANCE.provideBookmarkRepository(articleDao, bookmarkDao, bookmarksDatabase, articleRepository, sessionManager, coroutineDispatcher));
    }
}
