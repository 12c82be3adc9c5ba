/*
 * Immutable record of one article's audio: title, art image, audio URL and last played position.
 */
package app.speech

data class Track(
    val articleId: String,
    val articleTitle: String,
    val artImage: String,
    val audioUrl: String,
    val lastPlayedPosition: Long
)
