package article

/** The article page's advertising. */
object ArticleDetailAction {
    /** The article page's advert slots, in the order that Ozone's config ids rotate through them. */
    enum class ArticleDetailActionData { MPU_1, MPU_2, MPU_3, MPU_CATCH_ALL }
}
