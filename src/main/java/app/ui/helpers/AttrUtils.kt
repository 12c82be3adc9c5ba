package app.ui.helpers

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object AttrUtils {
    fun resolveColor(context: Context, @ColorRes color: Int): Int = ContextCompat.getColor(context, color)
}
