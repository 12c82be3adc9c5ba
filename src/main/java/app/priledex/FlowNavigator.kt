/*
 * Turns an abstract Flow value into a call on the Navigation component. A NavController is given
 * once through setNavController and kept in a lateinit field. Each later navigate call switches on
 * the Flow case, copies that case's fields into the matching MainNavDirections.Actions factory,
 * and hands the resulting NavDirections to the controller. setNavController must run before the
 * first navigate.
 */
package app.priledex

import androidx.navigation.NavController

class FlowNavigator {
    /**
     * Holds the controller supplied by setNavController. Reading it before that throws
     * UninitializedPropertyAccessException, so any navigate call made before setup fails at once.
     */
    private lateinit var navController: NavController

    /**
     * A later call replaces the controller, so every following navigation goes through the new
     * one.
     */
    fun setNavController(navController: NavController) {
        this.navController = navController
    }

    /**
     * The when is an expression of type Unit with no else branch, so it must cover every Flow
     * case. Argument-free cases are matched by plain equality. Cases that carry data use
     * is-checks, which smart-cast navigationFlow so its fields can be read.
     */
    fun navigate(navigationFlow: Flow): Unit = when (navigationFlow) {
        Flow.HomeFeedFlow -> navController.navigate(MainNavDirections.Actions.homeFeed())
        Flow.SavedArticlesFlow -> navController.navigate(MainNavDirections.Actions.savedArticles())
        Flow.EditFlow -> navController.navigate(MainNavDirections.Actions.edit())
        Flow.MyAccountFlow -> navController.navigate(MainNavDirections.Actions.myAccount())
        Flow.PodcastFlow -> navController.navigate(MainNavDirections.Actions.podcast())
        Flow.MyNewsFlow -> navController.navigate(MainNavDirections.Actions.myNews())
        is Flow.AuthFlow -> {
            navController.navigate(
                MainNavDirections.Actions.auth(
                    ssoOrigin = navigationFlow.ssoEventOrigin,
                    authEntry = navigationFlow.authEntry
                )
            )
        }
        is Flow.ArticlesPagerFlow -> {
            // toTypedArray builds the Array<String> that the directions later store with
            // putStringArray from the flow's collection of ids.
            navController.navigate(
                MainNavDirections.Actions.articlesPager(
                    articlesIds = navigationFlow.articlesIds.toTypedArray(),
                    redirectToComments = navigationFlow.redirectToComments,
                    teaserPosition = navigationFlow.teaserPosition
                )
            )
        }
        is Flow.SingleArticleFlow -> {
            navController.navigate(
                MainNavDirections.Actions.singleArticle(
                    articleUi = navigationFlow.articleUi,
                    redirectToComments = navigationFlow.redirectToComments,
                    newsDigestIndex = navigationFlow.newsDigestIndex,
                    teaserPosition = navigationFlow.teaserPosition
                )
            )
        }
        is Flow.SingleTopicFlow -> {
            // Arguments are passed by position here, so their order must match
            // singleTopic(topicKey, activityTitle, position). Swapping the two Strings would still
            // compile.
            navController.navigate(
                MainNavDirections.Actions.singleTopic(
                    navigationFlow.topicKey,
                    navigationFlow.activityTitle,
                    navigationFlow.position
                )
            )
        }
        is Flow.SubscriptionFlow -> {
            navController.navigate(MainNavDirections.Actions.subscription(navigationFlow.subscriptionTrigger))
        }
        is Flow.SinglePodcastFlow -> {
            // These are also positional. The three Booleans isExplicit, openedFromCard and
            // isMiniPlayerVisible sit side by side, so reordering them would compile and silently
            // swap the flags.
            navController.navigate(
                MainNavDirections.Actions.singlePodcast(
                    navigationFlow.podcastShowId,
                    navigationFlow.duration,
                    navigationFlow.publishedDate,
                    navigationFlow.isExplicit,
                    navigationFlow.openedFromCard,
                    navigationFlow.isMiniPlayerVisible,
                    navigationFlow.mediaDescription
                )
            )
        }
        is Flow.SingleEpisodeFlow -> {
            // Episode directions take the show id and the player state, but no duration,
            // publishedDate or isExplicit.
            navController.navigate(
                MainNavDirections.Actions.singleEpisode(
                    podcastShowId = navigationFlow.podcastShowId,
                    openedFromCard = navigationFlow.openedFromCard,
                    isMiniPlayerVisible = navigationFlow.isMiniPlayerVisible,
                    mediaDescription = navigationFlow.mediaDescription
                )
            )
        }
        Flow.PremiumFlow -> navController.navigate(MainNavDirections.Actions.premium())
        Flow.PuzzlesFlow -> navController.navigate(MainNavDirections.Actions.puzzles())
    }
}
