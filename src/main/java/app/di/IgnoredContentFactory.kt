package app.di

import com.jaltevio.news.remote.model.content.ContentIgnoredDto

// Unknown content types are mapped to ignored content
internal object IgnoredContentFactory : (String?) -> Any {
    /**
     * A null type becomes an empty string, so ContentIgnoredDto always receives a non-null value.
     */
    override fun invoke(type: String?): Any {
        return ContentIgnoredDto(type ?: "")
    }
}
