package app.ui.live

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The pulsing dot of a "live" badge. */
object LiveBadgeDrawables {
    fun createCircleDrawable(context: Context, @ColorRes color: Int): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(ContextCompat.getColor(context, color))
        val size = (8 * context.resources.displayMetrics.density).toInt()
        setSize(size, size)
    }

    fun createAnimator(drawable: Drawable): ObjectAnimator = ObjectAnimator.ofInt(drawable, "alpha", 255, 0).apply {
        duration = 800
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
    }
}
