package ec

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import di.DependencyGraph

/**
 * A receiver whose @Inject fields the app's object graph sets when a broadcast arrives.
 */
abstract class InjectingBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        DependencyGraph.from(context).inject(this)
    }
}
