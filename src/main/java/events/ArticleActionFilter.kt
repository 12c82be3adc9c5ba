package events

/** Whether an app-wide event changes the topics the reader can add or follows. */
object ArticleActionFilter {
    fun isRelevant(action: ArticleAction): Boolean = action is ArticleAction.TopicsUpdated || action is ArticleAction.TopicListChanged || action is ArticleAction.Source
}
