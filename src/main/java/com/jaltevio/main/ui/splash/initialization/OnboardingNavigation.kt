/*
 * Builds navigation directions to the onboarding destination from an action id that carries no
 * arguments.
 */
package com.jaltevio.main.ui.splash.initialization

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.res.ViewIds

class OnboardingNavigation {

    companion object {
        fun toOnboarding(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToOnboarding)
    }
}
