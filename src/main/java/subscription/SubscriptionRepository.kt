package subscription

/**
 * The subscription side of the session: it follows the signed-in user.
 */
interface SubscriptionRepository {
    /**
     * The user [userId] has signed in or verified the account.
     */
    suspend fun refresh(userId: String)

    /**
     * The user has signed out or deleted the account.
     */
    suspend fun clear()

    /**
     * The reader's subscription is active.
     */
    fun isSubscribed(): Boolean
}
