/*
 * Counts Android activities as the application lifecycle callbacks fire, logging each create,
 * start, stop and destroy with the activity's class name. One atomic counter follows
 * created-to-destroyed and the other started-to-stopped, so reads from any thread see the latest
 * value. Only the started count is exposed.
 */
package app.runtime

import android.app.Activity
import android.app.Application
import android.os.Bundle
import logging.Logger
import java.util.concurrent.atomic.AtomicInteger

class ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    private val aliveCount = AtomicInteger(0)
    private val startedCount = AtomicInteger(0)

    /**
     * Counts activities that are between onStart and onStop; for example, two starts and one stop
     * give 1, and zero means none is visible.
     */
    fun startedCount(): Int = startedCount.get()

    override fun onActivityCreated(
        activity: Activity,
        bundle: Bundle?,
    ) {
        Logger.debug("Activity Created: ${activity.javaClass.simpleName}")
        aliveCount.incrementAndGet()
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.debug("Activity Started: ${activity.javaClass.simpleName}")
        startedCount.incrementAndGet()
    }

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) {
        Logger.debug("Activity Stopped: ${activity.javaClass.simpleName}")
        startedCount.decrementAndGet()
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        bundle: Bundle,
    ) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        Logger.debug("Activity Destroyed: ${activity.javaClass.simpleName}")
        aliveCount.decrementAndGet()
    }
}
