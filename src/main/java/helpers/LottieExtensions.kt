package helpers

import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback
import lottie.AnimationSpec

/**
 * Loads the animation in [rawRes] with the colours of [config]; it plays at once when [autoPlay]
 * holds, and again and again when [loop] holds.
 */
fun LottieAnimationView.loadLottie(
    @RawRes rawRes: Int,
    config: AnimationSpec,
    autoPlay: Boolean = true,
    loop: Boolean = true,
) {
    setAnimation(rawRes)
    repeatCount = if (loop) LottieDrawable.INFINITE else 0
    config.colors.forEach { setColor(KeyPath(it.keyPath1, it.keyPath2, it.keyPath3), LottieProperty.COLOR, it.colorResId) }
    config.strokes.forEach { setColor(KeyPath(it.keyPath1, it.keyPath2, it.keyPath3), LottieProperty.STROKE_COLOR, it.colorResId) }
    config.shapes.forEach { shape ->
        shape.indices.forEach { index ->
            setColor(KeyPath(shape.keyPath1, "${shape.keyPath2} $index", shape.keyPath3), LottieProperty.COLOR, shape.colorResId)
        }
    }
    if (autoPlay) playAnimation()
}

private fun LottieAnimationView.setColor(keyPath: KeyPath, property: Int, @ColorRes colorResId: Int) {
    val color = ContextCompat.getColor(context, colorResId)
    addValueCallback(keyPath, property, SimpleLottieValueCallback { color })
}
