package content

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.jaltevio.domain.model.Topic
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R

/**
 * The app's launcher shortcuts: one to each of the first topics given, opening the topic's page.
 */
class ShortcutStore(private val context: Context) {
    fun publish(topics: List<Topic>) {
        val shortcuts = topics.filter { it.name.isNotEmpty() }.take(MAX_SHORTCUTS).map { topic ->
            ShortcutInfoCompat.Builder(context, "topic_${topic.key}")
                .setShortLabel(topic.name)
                .setIcon(IconCompat.createWithResource(context, R.drawable.ic_logo))
                .setIntent(
                    Intent(Intent.ACTION_VIEW, null, context, MainActivity::class.java)
                        .putExtra(EXTRA_TOPIC_KEY, topic.key)
                        .putExtra(EXTRA_TOPIC_NAME, topic.name)
                )
                .build()
        }
        ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts)
    }

    companion object {
        const val EXTRA_TOPIC_KEY = "shortcut_topic_key"
        const val EXTRA_TOPIC_NAME = "shortcut_topic_name"
        private const val MAX_SHORTCUTS = 4
    }
}
