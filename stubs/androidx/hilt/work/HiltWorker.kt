// Stand-in for androidx.hilt.work.HiltWorker (androidx.hilt:hilt-work), which no registry serves: the
// annotation only. The app's own WorkerFactory builds its workers from the object graph.
package androidx.hilt.work

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class HiltWorker
