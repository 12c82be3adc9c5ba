package route

import com.jaltevio.navigation.model.WebContentType

/** A screen that a route leads to. */
sealed class Destination {
    data class WebContent(val webContentType: WebContentType) : Destination()
}
