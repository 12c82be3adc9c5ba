package com.jaltevio.news.remote.model

/**
 * An author's biography, as the author endpoint sends it.
 */
data class AuthorBioResponseDto(val data: Data) {
    data class Data(val id: Long, val attributes: Attributes, val links: Links?)

    data class Attributes(val name: String, val jobTitle: String, val description: String)

    data class Links(val imageUrl: String?)
}
