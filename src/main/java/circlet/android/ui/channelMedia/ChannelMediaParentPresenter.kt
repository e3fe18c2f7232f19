/*
 * Handles actions for the channel media parent screen by turning each tab selection into an
 * open-screen metrics report for the current user session, while subscribing sets up nothing.
 */
package circlet.android.ui.channelMedia

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.Metrics
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.ui.common.navigation.Navigation
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

class ChannelMediaParentPresenter(
    view: ChannelMediaParentContract.View,
    navigationFactory: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) :
    ChannelMediaParentContract.Presenter(view, navigationFactory) {

    override suspend fun handleAction(
        actionLifetime: Lifetime,
        activeAccess: UserSession,
        navigation: Navigation,
        action: ChannelMediaParentContract.Action
    ) {
        // The when is exhaustive over the sealed Action class, so adding an action subtype forces
        // a new branch here.
        when (val typedAction = action) {
            is ChannelMediaParentContract.Action.OnTabSelected -> {
                Metrics.reportOpenScreen(activeAccess, typedAction.screen)
            }
        }
    }

    /**
     * The parent screen publishes no view model state and starts no subscriptions here.
     */
    override suspend fun onSubscribe(
        subscriptionLifetimeSource: LifetimeSource,
        activeAccess: UserSession,
        viewModel: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
    }
}
