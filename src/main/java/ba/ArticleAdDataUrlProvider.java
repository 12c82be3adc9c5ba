package ba;

import cj.Providers;
import cl.Provider;

/**
 * Supplies the article ad data URL string that MantisModule defines.
 */
public final class ArticleAdDataUrlProvider implements Provider {
    public static String provide() {
        return Providers.of(MantisModule.INSTANCE.getArticleAdDataUrl());
    }
}
