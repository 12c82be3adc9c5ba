package tv.melsadex.teadsevent.service

import android.app.AlarmManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.app
import testing.newsServer
import testing.waitUntil
import tv.melsadex.teadsevent.StartServiceReceiver
import tv.melsadex.teadsevent.store.EventStore
import tv.melsadex.teadsevent.utils.EventConfig

@RunWith(RobolectricTestRunner::class)
class EventServiceTest {
    @Test
    fun `stored pixels are sent, and a failing one is kept and retried after its delay`() {
        val server = newsServer()
        val store = EventStore.getInstance(app)
        store.addEvent(server.url + "melsadex/pixel/start")
        val failing = store.addEvent(server.url + "melsadex/pixel/missing")
        Robolectric.buildService(EventService::class.java, Intent()).create().startCommand(0, 1)
        waitUntil { server.seen.size == 2 && store.getPendingEvents().isEmpty() && shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm() != null }

        val kept = store.getNextEvent()
        assertEquals(failing, kept.id)
        assertEquals(1, kept.retryCount)
        assertEquals(EventConfig.RETRY_DELAY_1, kept.nextAttemptDate.time - kept.lastAttemptDate.time)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(kept.nextAttemptDate.time, alarm.triggerAtTime)

        shadowOf(alarm.operation).savedIntent.let { StartServiceReceiver().onReceive(app, it) }
        assertEquals(EventService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        server.stop()
    }
}
