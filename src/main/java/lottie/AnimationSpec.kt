package lottie

import androidx.annotation.ColorRes

/**
 * The colours that an animation's layers take from the app's theme.
 */
data class AnimationSpec(
    val colors: List<ColorLayerSpec>,
    val strokes: List<ColorLayerSpec>,
    val shapes: List<ShapeLayerSpec>,
)

/**
 * Fills the layer at keyPath1 / keyPath2 / keyPath3 with [colorResId].
 */
data class ColorLayerSpec(
    val keyPath1: String,
    val keyPath2: String,
    val keyPath3: String,
    @ColorRes val colorResId: Int,
)

/**
 * Fills each numbered group "keyPath2 i" under keyPath1, for i in [indices], with [colorResId].
 */
data class ShapeLayerSpec(
    val keyPath1: String,
    val keyPath2: String,
    val keyPath3: String,
    val indices: IntRange,
    @ColorRes val colorResId: Int,
)
