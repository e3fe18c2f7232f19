package circlet.android.ui.common.navigation

import circlet.android.ui.common.navigation.internal.openScreen as openScreenInternal
import kotlinx.coroutines.withTimeoutOrNull

// Fails with SlowNavigationException when opening the screen takes longer than 50 ms.
internal suspend fun openScreenWithTimeout(navigation: Navigation, screen: NavigationScreen, containerId: Int, addToBackStack: Boolean) {
    // A timeout after 50 ms yields null, which is rethrown as SlowNavigationException.
    // Cancellation only interrupts openScreen where it suspends.
    withTimeoutOrNull(50) {
        navigation.openScreenInternal(screen, navigation.activity, containerId, addToBackStack)
    } ?: throw SlowNavigationException("Screen: ${screen::class.java.simpleName}")
}
