package com.jaltevio.topic.ui.page

/** What the topic store starts with. */
internal sealed class ArticleDetailAction {
    data class LoadTopic(val topicKey: String, val isLoggedIn: Boolean) : ArticleDetailAction()
}
