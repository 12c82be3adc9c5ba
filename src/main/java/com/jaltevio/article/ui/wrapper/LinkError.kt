/*
 * Link failures: an empty URL, an invalid URL kept as given, or a wrapped throwable.
 */
package com.jaltevio.article.ui.wrapper

sealed class LinkError {
    object EmptyUrlError : LinkError()
    data class InvalidUrl(val url: String) : LinkError()
    data class Unknown(val throwable: Throwable) : LinkError()
}
