package events

/** Whether an app-wide event concerns a given topic. */
object ArticleActionMatcher {
    fun matches(action: ArticleAction.TopicUpdated, topicKey: String): Boolean = action.topic == topicKey
}
