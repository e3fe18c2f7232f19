/*
 * Updates the presenter's navigation in a coroutine bound to the given lifetime whenever a
 * non-null navigation view model arrives.
 */
package circlet.android.ui.chat

import circlet.android.domain.chats.AndroidMessageListNavigationVm
import circlet.android.runtime.utils.images.ImageLoader
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime

internal class NavigationVmCallback(
    private val presenter: ChatPresenter,
    private val lifetime: Lifetime,
    private val imageLoader: ImageLoader
) : (AndroidMessageListNavigationVm?) -> Unit {
    override fun invoke(vm: AndroidMessageListNavigationVm?) {
        // A null view model is ignored, leaving navigation as it is.
        if (vm != null) {
            // presenterContext must be set before a non-null view model arrives, or the !! throws.
            launchWithLifetime(lifetime, presenter.presenterContext!!) {
                presenter.updateNavigation(vm, lifetime, imageLoader)
            }
        }
    }
}
