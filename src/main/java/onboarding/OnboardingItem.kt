package onboarding

import androidx.annotation.RawRes
import lottie.AnimationSpec

/**
 * One onboarding page: its text and its animation.
 */
data class OnboardingItem(
    val title: String,
    val description: String,
    @RawRes val animationRes: Int,
    val animationSpec: AnimationSpec,
)
