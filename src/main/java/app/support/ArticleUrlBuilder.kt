package app.support

import android.net.Uri

object ArticleUrlBuilder {
    private var baseUrl: String? = null
    /**
     * configId is appended pre-encoded, so slashes in it stay path separators. The ids appended
     * later go through appendPath and are encoded.
     */
    private fun buildBaseUri(apiEndpoint: String, configId: String): Uri.Builder {
        val apiPathLength = apiEndpoint.length
        // Throws IllegalArgumentException when the endpoint or configId is empty.
        require(apiPathLength > 0 && configId.isNotEmpty()) { "Empty Configuration URL!" }
        return Uri.parse(apiEndpoint).buildUpon().appendEncodedPath(configId)
    }

    /**
     * Builds the URL for a single article.
     */
    fun articleUrl(articleApi: String, configId: String, articleId: String): String {
        // For endpoint E, config cfg and id 42 this gives E/cfg/articles/42.
        return buildBaseUri(articleApi, configId)
            .appendPath("articles")
            .appendPath(articleId)
            .build()
            .toString()
    }

    /**
     * Builds the URL for an author on the article API.
     */
    fun authorUrl(articleApi: String, configId: String, authorId: String): String {
        return buildBaseUri(articleApi, configId)
            .appendPath("authors")
            .appendPath(authorId)
            .build()
            .toString()
    }

    /**
     * Builds the URL for an author on the list API.
     */
    fun authorListUrl(listApi: String, configId: String, authorId: String): String {
        // The path is the same as authorUrl; only the base API differs.
        return buildBaseUri(listApi, configId)
            .appendPath("authors")
            .appendPath(authorId)
            .build()
            .toString()
    }

    /**
     * Builds the URL for a tag on the list API.
     */
    fun tagUrl(listApi: String, configId: String, tagId: String): String {
        return buildBaseUri(listApi, configId)
            .appendPath("tags")
            .appendPath(tagId)
            .build()
            .toString()
    }

    /**
     * Sets the base URL.
     */
    fun setBaseUrl(baseUrl: String?) {
        // Passing null clears the stored value.
        ArticleUrlBuilder.baseUrl = baseUrl
    }
}
