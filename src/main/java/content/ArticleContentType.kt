package content

/** The kinds of article content that open a player, by the names the content data gives. */
enum class ArticleContentType(private val typeName: String) {
    VIDEO("video"),
    YOUTUBE_VIDEO("youtube"),
    JW_VIDEO("jwplayer");

    fun matches(type: String?): Boolean = typeName.equals(type, ignoreCase = true)
}
