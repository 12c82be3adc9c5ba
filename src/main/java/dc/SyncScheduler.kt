package dc

/**
 * Schedules the app's syncs. Nothing is scheduled through it yet.
 */
class SyncScheduler
