package com.jaltevio.topic.ui.page

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic
import teaser.TeaserItem

/** What the topic executor tells the reducer. */
internal sealed class TopicMessage {
    data class ArticlesLoaded(val articles: List<ArticleUi>) : TopicMessage()
    data class TopicLoaded(val topic: Topic, val teasers: List<TeaserItem>, val adverts: List<TeaserItem>) : TopicMessage()
    data class CommentCountLoaded(val index: Int, val count: Int) : TopicMessage()
    data class LoginStateChanged(val isLoggedIn: Boolean) : TopicMessage()
}
