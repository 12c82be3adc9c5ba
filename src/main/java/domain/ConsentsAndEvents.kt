package domain

/**
 * The consent options and consent events that the sign-in service asks a user to accept.
 */
data class ConsentsAndEvents(
    val consentIds: List<String>,
    val events: List<Event>,
) {
    data class Event(
        val isCustom: Boolean,
        val event: String,
    )
}
