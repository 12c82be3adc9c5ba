package com.jaltevio.news.remote.model

/**
 * The podcast shows and their episodes, as the podcast endpoint sends them.
 */
data class PodcastResponseDto(val podcasts: List<Show>) {
    data class Show(val id: String, val title: String, val description: String, val imageUrl: String, val episodes: List<Episode>)

    data class Episode(
        val id: String,
        val title: String,
        val description: String,
        val audioUrl: String,
        val duration: Int,
        val publishedDate: String,
        val isExplicit: Boolean,
    )
}
