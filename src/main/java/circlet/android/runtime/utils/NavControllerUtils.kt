/*
 * Runs a NavHostController navigation without letting any Exception escape. The error is logged
 * instead, wrapped in NavigationException, through a logger keyed to NavHostController.
 */
package circlet.android.runtime.utils

import androidx.navigation.NavDirections
import androidx.navigation.NavHostController
import libraries.klogging.KLoggers

val logger = KLoggers.logger(NavHostController::class)

fun NavHostController.navigateSafe(directions: NavDirections) {
    try {
        navigate(directions)
    } catch (e: Exception) {
        logger.error(NavigationException(e))
    }
}
