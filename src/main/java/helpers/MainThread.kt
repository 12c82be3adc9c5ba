package helpers

import android.os.Handler
import android.os.Looper

/** Runs code on the main thread. */
object MainThread {
    private val handler = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
