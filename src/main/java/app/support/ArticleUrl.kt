package app.support

import logging.Logger
import app.net.stripWwwPrefix
import java.net.URI
import java.net.URISyntaxException
import java.util.regex.Pattern

class ArticleUrl(url: String, expressUrl: String) {
    private var url: String = url
    var host: String = ""
        private set
    lateinit var articleId: String
        private set

    private fun parseArticleId(path: String, expressPath: String) {
        articleId = if (host == expressPath) {
            findArticleId(path)
        } else {
            findTrailingId(path)
        }
    }

    fun hasArticleId(): Boolean = articleId.isNotEmpty()

    init {
        try {
            this.url = normalizeUrl(url)
            val uri = URI(this.url)
            val host = uri.host
            this.host = stripWwwPrefix(host)
            val path = uri.path
            // Must run after host is assigned, because parseArticleId compares host with
            // expressUrl.
            parseArticleId(path, expressUrl)
        } catch (e: IllegalArgumentException) {
            Logger.error("Could not parse article url: ${this.url}")
            this.articleId = ""
            this.host = ""
        } catch (e: URISyntaxException) {
            Logger.error("Could not parse article url: ${this.url}")
            this.articleId = ""
            this.host = ""
        }
    }

    companion object {
        private val schemePattern = Pattern.compile("^\\w+://.*")
        /**
         * The lookahead allows no later digit, so only the final run matches; /a/12/story-345
         * gives 345.
         */
        private val trailingDigitsPattern = Pattern.compile("(\\d+)(?!.*\\d)")
        /**
         * Matches the first run of at least three digits; /a/12/story-345/6789 gives 345.
         */
        private val longIdPattern = Pattern.compile("(\\d{3,})")

        private fun normalizeUrl(url: String): String {
            require(url.isNotEmpty()) { "Empty url" }
            return if (!schemePattern.matcher(url).matches()) "http://$url" else url
        }

        private fun findTrailingId(path: String?): String {
            if (path == null) return ""
            var id = ""
            val matcher = trailingDigitsPattern.matcher(path)
            while (matcher.find()) {
                id = matcher.group()
            }
            return id
        }

        private fun findArticleId(path: String?): String {
            if (path == null) return ""
            var id = ""
            val matcher = longIdPattern.matcher(path)
            if (matcher.find()) {
                id = matcher.group()
            }
            return id
        }
    }
}
