package onboarding

/**
 * The publication editions; the config names its edition by [id].
 */
enum class Edition {
    NATIONALS;

    fun id(): String = name.lowercase()
}
