/*
 * Events for the My News screen: opening, tag changes, article opens with list position, scroll
 * depth, and a suspend call that adds a topic.
 */
package app.tracking

interface MyNewsAnalytics {
    fun trackMyNewsOpened()
    fun trackMyNewsTagSelected(topicKey: String, tag: String)
    fun trackMyNewsTagAdded(tagId: String, tagName: String)
    fun trackMyNewsTagRemoved(tagId: String, tagName: String)
    fun trackMyNewsArticleOpened(topicKey: String, articleId: String, position: Int)
    fun trackMyNewsScroll(topicKey: String, scrollProgress: ScrollProgress)
    suspend fun addMyNewsTopic(topicKey: String, topicName: String)
}
