/*
 * Opens a URL through the internal opener under a 50 ms coroutine timeout, forwarding every stored
 * field of the given Navigation.
 */
package circlet.android.ui.common.navigation

import circlet.android.ui.common.navigation.internal.openUrlInternal
import kotlinx.coroutines.withTimeoutOrNull

// Fails with SlowNavigationException when opening the url takes longer than 50 ms.
internal suspend fun openUrlWithTimeout(navigation: Navigation, url: String) {
    // A timeout makes this null, so the elvis throws.
    withTimeoutOrNull(50) {
        navigation.openUrlInternal(
            url,
            navigation.lifetime,
            navigation.userSession,
            navigation.activity,
            navigation.isTopLevel,
            navigation.workspaceAccess,
        )
    } ?: throw SlowNavigationException("Url: $url")
}
