package errors

import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevio.news.R

/** The message a reader sees for a podcast player's error state. */
class ErrorMapper(private val context: Context) {
    fun map(state: PlaybackStateCompat): String =
        state.errorMessage?.toString() ?: context.getString(R.string.error_podcast_unknown_description_text)
}
