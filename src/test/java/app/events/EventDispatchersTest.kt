package app.events

import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import ads.AdClient
import app.events2.SeekRangeEvent
import com.jaltevio.main.ui.MainActivity
import com.jwplayer.a.c.a.t_2
import com.longtailvideo.jwplayer.f.a.a.h_2
import eventlisteners.EventListener
import events.AdBreakStartEvent
import events.Event
import eventtypes.AdEventType
import eventtypes.EventType
import eventtypes.PlaybackStateEvent
import evleto.VolumeStreamController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.json.JSONObject
import payloads.LevelsPayload
import payloads.PlaylistPayload
import payloads.TimePayload
import payloads.VolumePayload
import player.events.EventParser
import player.events.FullscreenEventParser
import player.events.LifecycleEventParser
import player.events.MetadataEventParser
import player.events.PlayerStateEventParser
import player.events.PlaylistEventParser
import player.events.PlaylistItemEventParser
import player.events.QualityEventParser
import player.events.SeekEventParser
import player.events.SetupEventParser
import player.events.ViewableEventParser
import player.events.VolumeEventParser
import playback.PauseReason
import playback.PlayerState
import playertypes.PlayerHandle
import seek.SeekRange
import testing.UnbuiltScreens
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class EventDispatchersTest {
    private val handler = Handler(Looper.getMainLooper())
    private val player = PlayerHandle { }
    private val ads = AdEventDispatcher(handler)
    private val playlist = PlaylistDispatcher(handler)
    private val playback = PlaybackStateDispatcher(handler, playlist, ads)

    private fun listener(type: EventType, heard: MutableList<Any>) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type.listenerType)) { self, method, args ->
        when (method.name) {
            "equals" -> self === args!![0]
            "hashCode" -> System.identityHashCode(self)
            else -> { heard += args!![0]; null }
        }
    } as EventListener

    private fun <T> EventParser<T>.read(type: Any, json: String) where T : Enum<T>, T : EventType =
        apply { provider = player }.parse(type as T, JSONObject(json))!!

    @Suppress("UNCHECKED_CAST")
    @Test
    fun `an event of each family, read by its parser where one is built, reaches the listeners added for its type and not the removed ones`() {
        val viewability = ViewabilityDispatcher(handler).apply { onViewableStateChanged(true) }
        val dispatchers = listOf(ads, AudioEventDispatcher(handler), BufferEventDispatcher(handler), CaptionsEventDispatcher(handler),
            CastEventDispatcher(handler), ControlsEventDispatcher(handler), SetupEventDispatcher(handler), FullscreenDispatcher(handler),
            MetadataDispatcher(handler, playlist, ads), OpenCloseDispatcher(handler), playback, playlist, QualityDispatcher(handler), SeekDispatcher(handler, playlist, ads),
            SeekRangeDispatcher(handler), SourceDispatcher(handler), viewability, VolumeDispatcher(handler))
        val types = listOf(AdEventType.AD_CLICK, eventtypes.AudioEventType.AUDIO_TRACKS, eventtypes.BufferEventType.BUFFER_CHANGE,
            eventtypes.CaptionsEventType.CAPTION_TEXT, eventtypes.CastEventType.CAST, eventtypes.ControlsEventType.DISPLAY_CLICK,
            eventtypes.SetupEventType.READY, eventtypes.FullscreenEvent.FULLSCREEN, eventtypes.MetadataEvent.META,
            eventtypes.OpenCloseEvent.OPEN, PlaybackStateEvent.PLAY, eventtypes.PlaylistEvent.PLAYLIST, eventtypes.QualityEvent.LEVELS,
            eventtypes.SeekEvent.TIME, app.events2.EventType.SEEK_RANGE, eventtypes.SourceEvent.CLOSE, eventtypes.ViewabilityEvent.VIEWABLE,
            eventtypes.VolumeEvent.VOLUME)
        val kept = mutableListOf<Any>()
        val removed = mutableListOf<Any>()
        val posted = dispatchers.zip(types).map { (dispatcher, type) ->
            val listeners = dispatcher as h_2<Any>
            listeners.b(type, listener(type as EventType, kept))
            listener(type, removed).let { listeners.b(type, it); listeners.a(type, it) }
            val event = when (type) {
                app.events2.EventType.SEEK_RANGE -> SeekRangeEvent(player, SeekRange(0.0, 30.0))
                eventtypes.ViewabilityEvent.VIEWABLE -> ViewableEventParser().read(type, """{"viewable":1}""")
                eventtypes.FullscreenEvent.FULLSCREEN -> FullscreenEventParser().read(type, """{"fullscreen":true}""")
                eventtypes.OpenCloseEvent.OPEN -> LifecycleEventParser().read(type, "{}")
                eventtypes.SetupEventType.READY -> SetupEventParser().read(type, """{"setupTime":1.5}""")
                eventtypes.SeekEvent.TIME -> SeekEventParser().read(type, """{"position":3,"duration":60}""")
                eventtypes.QualityEvent.LEVELS -> QualityEventParser().read(type, """{"levels":[{"label":"720p","bitrate":2000000}],"currentQuality":0}""")
                eventtypes.VolumeEvent.VOLUME -> VolumeEventParser().read(type, """{"volume":40}""")
                eventtypes.MetadataEvent.META -> MetadataEventParser().read(type, """{"metadata":{"title":"Clip"}}""")
                PlaybackStateEvent.PLAY -> PlayerStateEventParser().read(type, """{"oldstate":"paused","playReason":"unknown"}""")
                eventtypes.PlaylistEvent.PLAYLIST -> PlaylistEventParser(t_2()).read(type, """{"playlist":[{"title":"Clip","file":"clip.mp4"}]}""")
                eventtypes.SourceEvent.CLOSE -> PlaylistItemEventParser(t_2()).read(type, """{"method":"click"}""")
                else -> type.listenerType.methods[0].parameterTypes[0].getConstructor(PlayerHandle::class.java).newInstance(player) as Event
            }
            BaseEventDispatcher::class.java.getMethod("post", Enum::class.java, Event::class.java).invoke(dispatcher, type, event)
            event
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(posted, kept)
        assertEquals(40, (kept.last() as VolumePayload).volume)
        assertEquals("720p", kept.filterIsInstance<LevelsPayload>().single().levels.single().label)
        assertEquals(60.0, kept.filterIsInstance<TimePayload>().single().duration, 0.0)
        assertEquals("Clip", kept.filterIsInstance<PlaylistPayload>().single().playlist.single().title)
        assertEquals(emptyList<Any>(), removed)
    }

    @Test
    fun `the volume keys turn the music up and down while the player plays, and an IMA DAI break holds back playback events`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).apply { get().supportFragmentManager.fragmentFactory = UnbuiltScreens() }.setup().get()
        VolumeStreamController(activity, playback, ads)
        ads.post(AdEventType.BEFORE_PLAY, events.BeforePlayEvent(player))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AudioManager.STREAM_MUSIC, activity.volumeControlStream)

        ads.post(AdEventType.AD_BREAK_START, AdBreakStartEvent(player, AdClient.IMA_DAI))
        shadowOf(Looper.getMainLooper()).idle()
        playback.post(PlaybackStateEvent.PAUSE, events.PauseEvent(player, PlayerState.PLAYING, PauseReason.UNKNOWN))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AudioManager.STREAM_MUSIC, activity.volumeControlStream)

        ads.post(AdEventType.AD_BREAK_END, events.AdBreakEndEvent(player))
        playback.post(PlaybackStateEvent.PAUSE, events.PauseEvent(player, PlayerState.PLAYING, PauseReason.UNKNOWN))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AudioManager.USE_DEFAULT_STREAM_TYPE, activity.volumeControlStream)
    }
}
