package circlet.android.ui.common.navigation

import androidx.fragment.app.Fragment
import circlet.android.ui.common.navigation.internal.openMenu
import kotlinx.coroutines.withTimeoutOrNull

// Fails with SlowNavigationException when opening the menu takes longer than 50 ms.
internal suspend fun openMenuWithTimeout(fragment: Fragment, navigation: Navigation, menu: NavigationMenu) {
    // withTimeoutOrNull gives null once 50 ms pass, and that null becomes the exception.
    // Cancellation only stops openMenu at a suspension point.
    withTimeoutOrNull(50) {
        openMenu(navigation, menu, fragment)
    } ?: throw SlowNavigationException("Menu: ${menu::class.java.simpleName}")
}
