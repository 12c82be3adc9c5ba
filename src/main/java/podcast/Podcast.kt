package podcast

/**
 * A podcast show.
 */
data class Podcast(val id: String, val title: String, val description: String, val imageUrl: String) {
    /**
     * One of a show's episodes; its duration is in seconds.
     */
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
