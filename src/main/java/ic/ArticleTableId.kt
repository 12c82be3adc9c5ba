package ic

/**
 * An article's id in the app's tables: a numeric id under a prefix.
 */
class ArticleTableId(private val rawId: Long, private val prefix: String) {
    fun rawId(): Long = rawId

    fun prefix(): String = prefix

    fun tag(): String? = "$prefix$rawId"
}
