package imagetransform

/** How much an image's corners are rounded when it is loaded. */
class CornerRadii(val radius: Int, val margin: Int, val cornerType: CornerType) {
    enum class CornerType { ALL }
}
