package com.jaltevio.navigation

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.jaltevio.news.R
import route.Destination

/** Navigates along [directions] when the current destination has that action, else stays. */
fun NavController.safeNavigate(directions: NavDirections) {
    if (currentDestination?.getAction(directions.actionId) != null) navigate(directions)
}

/** Opens the route's destination, through the action that the graph names for it. */
fun NavController.navigateToRoute(destination: Destination) = when (destination) {
    is Destination.WebContent -> navigate(R.id.actionToWebContent, bundleOf("webContentType" to destination.webContentType))
}
