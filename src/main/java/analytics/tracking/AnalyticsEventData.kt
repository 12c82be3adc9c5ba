package analytics.tracking

import android.os.Bundle

/** The parameters of one analytics event, on top of the base data it was built from. */
class AnalyticsEventData(private val bundle: Bundle) {
    fun put(key: String, value: String?) = bundle.putString(key, value)
    fun setEventName(eventName: String) = put("event_name", eventName)
    fun setTopic(topic: String) = put("topic", topic)
    fun setArticleId(articleId: String) = put("article_id", articleId)
    fun setHeadline(headline: String) = put("headline", headline)
    fun setAuthors(authors: List<String>) = put("authors", authors.joinToString(","))
    fun setPublishedDate(publishedDate: String) = put("published_date", publishedDate)
    fun setContentType(contentType: String) = put("content_type", contentType)
    fun setSource(source: String) = put("source", source)
    fun setSection(section: String) = put("section", section)
    fun setTags(tags: String?) = put("tags", tags)
    fun setTopics(topics: String) = put("topics", topics)
    fun setSubscriptionStatus(status: String) = put("subscription_status", status)
    fun toParams(): Bundle = Bundle(bundle)
    fun toBundle(): Bundle = bundle
}
