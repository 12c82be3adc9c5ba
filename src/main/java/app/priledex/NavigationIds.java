package app.priledex;

import com.jaltevio.news.R;

/**
 * Ids of the main navigation graph's global actions, as the build numbers them.
 */
public final class NavigationIds {
    public static int actionGlobalEdit = R.id.actionGlobalEdit;
    public static int actionGlobalHomeFeed = R.id.actionGlobalHomeFeed;
    public static int actionGlobalMyAccount = R.id.actionGlobalMyAccount;
    public static int actionGlobalMyNews = R.id.actionGlobalMyNews;
    public static int actionGlobalPodcast = R.id.actionGlobalPodcast;
    public static int actionGlobalPremium = R.id.actionGlobalPremium;
    public static int actionGlobalPuzzles = R.id.actionGlobalPuzzles;
    public static int actionGlobalSavedArticles = R.id.actionGlobalSavedArticles;
    public static int actionGlobalAuth = R.id.actionGlobalAuth;
    public static int actionGlobalSubscription = R.id.actionGlobalSubscription;
    public static int actionGlobalSingleArticle = R.id.actionGlobalSingleArticle;
    public static int actionGlobalSingleTopic = R.id.actionGlobalSingleTopic;
    public static int actionGlobalArticlesPager = R.id.actionGlobalArticlesPager;
    public static int actionGlobalSinglePodcast = R.id.actionGlobalSinglePodcast;
    public static int actionGlobalSingleEpisode = R.id.actionGlobalSingleEpisode;
}
