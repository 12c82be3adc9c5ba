package app.volume

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.app

@RunWith(RobolectricTestRunner::class)
class VolumeObserverTest {
    @Test
    fun `the music volume is reported when it changes and not when another setting changes`() {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        shadowOf(audio).setStreamMaxVolume(10)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        val heard = mutableListOf<Float>()
        VolumeObserver(Handler(Looper.getMainLooper()), app, VolumeCalculator(), VolumeListener { heard += it }).register()
        app.contentResolver.notifyChange(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), null)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0)
        app.contentResolver.notifyChange(Settings.System.getUriFor(Settings.System.VOLUME_MUSIC), null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(0.5f, 0.2f), heard)
    }
}
