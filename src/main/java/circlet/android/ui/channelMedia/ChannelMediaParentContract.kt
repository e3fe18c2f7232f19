/*
 * Declares the contract between the channel media parent view and its presenter: the presenter is
 * a BasePresenter over this file's Action and ViewModel, and the only action reports which media
 * tab was selected.
 */
package circlet.android.ui.channelMedia

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.platform.metrics.product.events.MobileScreenEvent
import runtime.reactive.MutableProperty

interface ChannelMediaParentContract {
    abstract class Presenter(
        view: View,
        navigationFactory: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
    ) : BasePresenter<Action, ViewModel>(view, navigationFactory, null)

    interface View : ArchView<ViewModel>

    sealed class Action : ArchAction {
        /**
         * Carries the screen event that the presenter passes to metrics when a tab is picked.
         */
        data class OnTabSelected(val screen: MobileScreenEvent) : Action()
    }

    abstract class ViewModel : ArchViewModel
}
