package ba;

import android.content.Context;

import com.jaltevio.data.news.room.BookmarksDatabase;

import cj.Providers;
import cl.Provider;

/**
 * Builds the bookmarks Room database, which needs a Context to open.
 */
public final class BookmarksDatabaseProvider implements Provider {
    public static BookmarksDatabase provide(Context context) {
        return Providers.of(BookmarksModule.INSTANCE.provideBookmarksDatabase(context));
    }
}
