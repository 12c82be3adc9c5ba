package onboarding

/**
 * What the splash hands on once the app is initialised.
 */
data class OnboardingData(
    val showOnboarding: Boolean,
    val flavor: String,
    val uID: String?,
    val isDeviceHighPerformant: Boolean,
)
