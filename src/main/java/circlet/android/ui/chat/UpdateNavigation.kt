/*
 * Waits for the navigation view model to be ready, then restores the saved navigation provider or
 * disables navigation. After that it rebuilds the navigation UI model whenever the active provider
 * or its render changes, for as long as lifetime lasts.
 */
package circlet.android.ui.chat

import circlet.android.domain.chats.AndroidMessageListNavigationVm
import circlet.android.runtime.utils.images.ImageLoader
import circlet.chats.ChannelsNavigator
import libraries.coroutines.extra.Lifetime
import runtime.reactive.awaitTrue
import runtime.reactive.forEachLifetime
import runtime.reactive.merge

internal suspend fun ChatPresenter.updateNavigation(
    vm: AndroidMessageListNavigationVm,
    lifetime: Lifetime,
    loader: ImageLoader
) {
    vm.ready.awaitTrue(lifetime)

    if (navigationProvider != null) {
        // first throws NoSuchElementException if no provider has the saved title.
        vm.providers.value.first { it.title == navigationProvider!!.title }.let {
            vm.jumperVm.activeProvider.value = it.provider
        }
    } else {
        vm.jumperVm.activate(ChannelsNavigator.disabled)
    }

    listOf(vm.activeProvider, vm.activeProviderRender)
        .merge()
        .forEachLifetime(lifetime, UpdateNavigationInnerLambda(this, vm, lifetime, loader))
}
