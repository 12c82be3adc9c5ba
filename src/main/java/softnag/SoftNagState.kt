package softnag

/**
 * Whether the soft "subscribe" nag shows; when it does, with the app's name, the impression that
 * shows it and the term it counts in (e.g. "1 week").
 */
sealed class SoftNagState {
    data object Hidden : SoftNagState()

    data class Visible(
        val appName: String,
        val currentImpressions: Int,
        val totalImpressions: String,
    ) : SoftNagState()
}
