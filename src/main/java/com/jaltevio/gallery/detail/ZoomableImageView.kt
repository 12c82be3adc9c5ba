package com.jaltevio.gallery.detail

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/** An image the reader can pinch to zoom, from its own size up to [MAX_SCALE] times it. */
class ZoomableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scale = (scaleX * detector.scaleFactor).coerceIn(1f, MAX_SCALE)
            scaleX = scale
            scaleY = scale
            zoomListener?.onZoomChanged(scale)
            return true
        }
    })

    private var zoomListener: com.solrodor.news.ui.fragment.PhotoDetailFragment.ZoomListener? = null

    /** How far the image is zoomed: 1 at its own size. */
    val scale: Float get() = scaleX

    fun setOnZoomChangedListener(listener: com.solrodor.news.ui.fragment.PhotoDetailFragment.ZoomListener) {
        zoomListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = scaleDetector.onTouchEvent(event)

    private companion object {
        const val MAX_SCALE = 4f
    }
}
