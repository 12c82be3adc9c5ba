/*
 * NavController helpers that skip navigation the current state cannot take, or pop repeatedly.
 */
package app.priledex

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

fun NavController.navigateToActionSafely(
    @IdRes resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navExtras: Navigator.Extras? = null
) {

    // Prefers the current destination's action, then the graph-level one; null means no
    // navigation.
    val action = currentDestination?.getAction(resId) ?: graph.getAction(resId)
    // Skips navigating when already on the target, so repeated calls push no second copy.
    if (action != null && currentDestination?.id != action.destinationId)
        navigate(resId, args, navOptions, navExtras)
}

fun NavController.navigateToDirectionsSafely(navDirections: NavDirections) {
    currentDestination?.getAction(navDirections.actionId)?.run { navigate(navDirections) }
}

fun NavController.popBackStackFully(
    destinationId: Int,
    inclusive: Boolean
): Boolean {
    var popped: Boolean
    do {
        // Repeats until nothing pops, so with inclusive set each copy down the stack goes.
        popped = popBackStack(destinationId, inclusive)
    } while (popped)
    return popped
}
