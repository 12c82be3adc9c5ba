package tags

/** An article's tags for analytics: trimmed, comma-separated, without the app's own name. */
object TagFormatter {
    fun formatTags(allTags: String, applicationName: String): String =
        allTags.split(",").map { it.trim() }.filter { it.isNotEmpty() && !it.equals(applicationName, true) }.joinToString(",")
}
