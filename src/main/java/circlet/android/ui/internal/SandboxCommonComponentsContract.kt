/*
 * Declares the view model, view, presenter and action types for a sandbox screen. Its one view
 * model, InitView, delivers the lifetime, image loader, presence and status-badge caches, and the
 * chat and channel view models in a single message, so the view can set everything up at once.
 */
package circlet.android.ui.internal

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.m2.ChannelsVm
import circlet.m2.ChatVm
import libraries.coroutines.extra.Lifetime

class SandboxCommonComponentsContract {
    sealed class ViewModel : ArchViewModel {
        data class InitView(
            val lifetime: Lifetime,
            val imageLoader: ImageLoader,
            val userOnlinePresenceCache: UserOnlinePresenceCache,
            val userStatusBadgeCache: UserStatusBadgeCache,
            val chatVm: ChatVm,
            val channels: ChannelsVm
        ) : ViewModel()
    }

    interface View : ArchView<ViewModel>
    interface Presenter : ArchPresenter<Action>
    /**
     * No action subclasses are declared in this contract, so the presenter receives no typed
     * actions from it.
     */
    sealed class Action : ArchAction
}
