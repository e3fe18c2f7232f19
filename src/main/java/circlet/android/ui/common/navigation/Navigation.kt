/*
 * Bundles a fragment activity, a mutable active-workspace property, a user session and a top-level
 * flag so that callers can open screens, menus and URLs without passing that context each time.
 * Each method forwards to an internal function with the stored values, and openUrl also passes the
 * stored lifetime, which is Lifetime.Eternal.
 */
package circlet.android.ui.common.navigation

import androidx.annotation.AnyThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.navigation.internal.openMenu
import circlet.android.ui.common.navigation.internal.openScreen as openScreenInternal
import circlet.android.ui.common.navigation.internal.openUrlInternal
import libraries.coroutines.extra.EternalLifetimeImpl
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty

@AnyThread
class Navigation(
    val activity: FragmentActivity,
    val workspaceAccess: MutableProperty<ActiveWorkspaceAccess?>,
    val userSession: UserSession,
    val isTopLevel: Boolean,
) {
    val lifetime: EternalLifetimeImpl = Lifetime.Eternal

    @AnyThread
    fun openScreen(screen: NavigationScreen, containerId: Int = -1, clearStack: Boolean = false) {
        openScreenInternal(screen, activity, containerId, clearStack)
    }

    @AnyThread
    fun openMenu(menu: NavigationMenu, fragment: Fragment) {
        // Passes this Navigation itself, whereas openScreen hands over only the activity.
        openMenu(this, menu, fragment)
    }

    @AnyThread
    fun openUrl(url: String) {
        openUrlInternal(url, lifetime, userSession, activity, isTopLevel, workspaceAccess)
    }
}

fun Fragment.createNavigation(
    userSession: UserSession,
    workspaceAccess: MutableProperty<ActiveWorkspaceAccess?>,
): Navigation {
    // The result is always marked top-level, and requireActivity throws IllegalStateException if
    // the fragment is not attached to an activity.
    return Navigation(requireActivity(), workspaceAccess, userSession, true)
}
