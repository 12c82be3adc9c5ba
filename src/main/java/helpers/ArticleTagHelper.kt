package helpers

import com.jaltevio.domain.model.Tag

/** An article's tags as analytics reports them. */
object ArticleTagHelper {
    fun tagNames(tags: List<Tag>): String = tags.joinToString(",") { it.name }

    /** The path of [url] after its host, behind [prefix]. */
    fun tagPath(prefix: String, url: String): String =
        prefix + url.substringAfter("://").substringAfter('/', "")
}
