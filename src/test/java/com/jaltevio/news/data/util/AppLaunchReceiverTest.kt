package com.jaltevio.news.data.util

import android.content.Intent
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.app

@RunWith(RobolectricTestRunner::class)
class AppLaunchReceiverTest {
    @Test
    fun `the boot broadcast reaches the receiver, injected from the app's graph`() {
        val intent = Intent(Intent.ACTION_BOOT_COMPLETED)
        app.sendBroadcast(intent)
        ShadowLooper.idleMainLooper()
        val receiver = shadowOf(app).getReceiversForIntent(intent).filterIsInstance<AppLaunchReceiver>().single()
        assertSame(app.graph.installationStore, receiver.launchRepository)
        assertSame(app.graph.configRepository, receiver.configStore)
    }
}
