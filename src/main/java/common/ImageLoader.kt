package common

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import imagetransform.CornerRadii
import java.net.URL
import java.util.WeakHashMap
import kotlin.concurrent.thread

/**
 * Loads an image from its URL off the main thread into an [ImageView], which shows the
 * placeholder until the image has come.
 */
class ImageLoader private constructor(private val context: Context) {
    private var url: String? = null
    private var circle = false
    private var placeholder: Drawable? = null
    private var cornerRadius = 0

    fun load(url: String?) = apply { this.url = url }

    fun load(drawable: Drawable?) = placeholder(drawable)

    fun transform(radii: CornerRadii?) = apply { cornerRadius = radii?.radius ?: 0 }

    fun circleCrop() = apply { circle = true }

    fun placeholder(@DrawableRes resId: Int) = apply { placeholder = AppCompatResources.getDrawable(context, resId) }

    fun placeholder(drawable: Drawable?) = apply { placeholder = drawable }

    fun into(imageView: ImageView) {
        imageView.setImageDrawable(placeholder)
        requested[imageView] = url
        val url = url ?: return
        thread {
            val bitmap = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull() ?: return@thread
            imageView.post {
                // A later load into the same view wins, whichever download ends last.
                if (requested[imageView] != url) return@post
                imageView.setImageDrawable(RoundedBitmapDrawableFactory.create(imageView.resources, bitmap).apply {
                    cornerRadius = this@ImageLoader.cornerRadius.toFloat()
                    isCircular = circle
                })
            }
        }
    }

    companion object {
        /** The address each view was last asked to show. */
        private val requested = WeakHashMap<ImageView, String?>()

        fun with(context: Context) = ImageLoader(context)
    }
}
