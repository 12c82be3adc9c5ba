package image

/** The image ratio that article images are asked for in. */
class ArticleConfigProvider {
    fun resolve(): ImageRatio = ImageRatio.LANDSCAPE

    enum class ImageRatio(val value: String) {
        LANDSCAPE("16x9"),
    }
}
