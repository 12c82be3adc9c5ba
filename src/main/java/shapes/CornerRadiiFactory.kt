package shapes

/** The corner radii of a shape drawn in a given style, four corners of two radii each. */
object CornerRadiiFactory {
    enum class CornerStyle { LEAD_IMAGE }

    fun cornerRadii(style: CornerStyle, radius: Int): FloatArray = FloatArray(8) { radius.toFloat() }
}
