package com.jaltevio.tutorial.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jaltevio.news.R

/** The tutorial graph's actions from the pager. */
object TutorialPagerFragmentDirections {
    fun actionTutorialPagerToTutorialRegister(): NavDirections =
        ActionOnlyNavDirections(R.id.actionTutorialPagerToTutorialRegister)
}
