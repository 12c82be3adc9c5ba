package ba;

import app.di.MantisModule;
import dagger.internal.Preconditions;

/**
 * Supplies the article ad data URL string that MantisModule defines.
 */
public final class ArticleAdDataUrlProvider {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(MantisModule.INSTANCE.getArticleAdDataUrl());
    }
}
