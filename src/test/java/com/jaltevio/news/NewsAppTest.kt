package com.jaltevio.news

import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.app

@RunWith(RobolectricTestRunner::class)
class NewsAppTest {
    @Test
    fun `the app's start enqueues the periodic database clean`() {
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(NewsApp.CLEAN_DB_WORK).get()
        assertEquals(1, work.size)
        assertEquals(WorkInfo.State.ENQUEUED, work[0].state)
        assertEquals(true, "CleanDbWorker" in work[0].tags)
    }
}
