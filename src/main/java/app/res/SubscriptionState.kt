package app.res

/**
 * Where the last purchase stands.
 */
data class SubscriptionState(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val errorMessage: String? = null,
)
