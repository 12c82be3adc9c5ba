package testing

import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Handler
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession

/**
 * Stands in for the system's media session service, which Robolectric leaves out (a controller's
 * calls and a session's metadata reach no one): transport controls reach the session's callback,
 * and the session's metadata reaches the controllers. A test takes it with
 * `@Config(shadows = [RelayedMediaSession::class, RelayedMediaController::class, RelayedTransportControls::class])`.
 */
object MediaSessionRelay {
    var callback: MediaSession.Callback? = null
    var metadata: MediaMetadata? = null
    val controllers = mutableListOf<ShadowMediaController>()
}

@Implements(MediaSession::class)
class RelayedMediaSession : ShadowMediaSession() {
    @Implementation
    protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
        MediaSessionRelay.callback = callback
    }

    @Implementation
    protected fun setMetadata(metadata: MediaMetadata?) {
        MediaSessionRelay.metadata = metadata
        MediaSessionRelay.controllers.forEach { it.executeOnMetadataChanged(metadata) }
    }
}

@Implements(MediaController::class)
class RelayedMediaController : ShadowMediaController() {
    @Implementation
    override fun __constructor__(context: Context?, token: MediaSession.Token?) {
        super.__constructor__(context, token)
        setMetadata(MediaSessionRelay.metadata)
        MediaSessionRelay.controllers += this
    }
}

@Implements(MediaController.TransportControls::class)
class RelayedTransportControls {
    @Implementation fun play() = MediaSessionRelay.callback?.onPlay()
    @Implementation fun pause() = MediaSessionRelay.callback?.onPause()
    @Implementation fun stop() = MediaSessionRelay.callback?.onStop()
    @Implementation fun seekTo(pos: Long) = MediaSessionRelay.callback?.onSeekTo(pos)
    @Implementation fun playFromMediaId(mediaId: String?, extras: Bundle?) = MediaSessionRelay.callback?.onPlayFromMediaId(mediaId, extras)
}
