package res;

import com.jaltevio.news.R;

/** Layouts of the article module's pages. */
public final class ArticleLayout {
    public static int fragment_article_puzzle = R.layout.fragment_article_puzzle;
}
