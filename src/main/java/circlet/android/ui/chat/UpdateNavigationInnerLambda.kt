/*
 * Runs on each change of the active provider or its render. It saves the active provider on the
 * presenter and registers a fresh ShowInChatNavigation built from the view model's current values.
 */
package circlet.android.ui.chat

import circlet.android.domain.chats.AndroidMessageListNavigationVm
import circlet.android.runtime.toAndroidUiProperty
import circlet.android.runtime.utils.images.ImageLoader
import libraries.coroutines.extra.Lifetime
import runtime.reactive.property.map

internal class UpdateNavigationInnerLambda(
    val presenter: ChatPresenter,
    val vm: AndroidMessageListNavigationVm,
    val lifetime: Lifetime,
    val imageLoader: ImageLoader
) : (Lifetime, Any?) -> Unit {
    override fun invoke(ltlt: Lifetime, t: Any?) {
        presenter.navigationProvider = vm.activeProvider.value
        val provider = vm.activeProviderRender.value

        // The UI properties are tied to ltlt, the lifetime passed to this call, while the model
        // itself takes the outer lifetime.
        val navigation = ChatContract.ViewModel.ShowInChatNavigation(
            lifetime,
            imageLoader,
            vm.jumperVm.isActive.toAndroidUiProperty(ltlt),
            vm.unreadCounter.map(ltlt) { it ?: 0 }.toAndroidUiProperty(ltlt),
            vm.canJumpUp.toAndroidUiProperty(ltlt),
            vm.canJumpDown.toAndroidUiProperty(ltlt),
            provider?.icon,
            vm.activeProvider.value, vm.providers.value
        )

        presenter.registerViewModel(navigation)
    }
}
