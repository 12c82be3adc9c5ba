package ba;

import android.content.Context;

import com.jaltevio.data.news.room.BookmarksDatabase;

import app.di.BookmarksModule;
import dagger.internal.Preconditions;

/**
 * Builds the bookmarks Room database, which needs a Context to open.
 */
public final class BookmarksDatabaseProvider {
    public static BookmarksDatabase provide(Context context) {
        return Preconditions.checkNotNullFromProvides(BookmarksModule.INSTANCE.provideBookmarksDatabase(context));
    }
}
