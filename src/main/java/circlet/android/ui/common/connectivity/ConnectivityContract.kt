/*
 * Defines the exchange between ConnectivityView and its presenter. The view sends Action values
 * through executeAction to start or finish loading and to subscribe or unsubscribe from network
 * changes. In return it receives one of three ViewModel states to draw.
 */
package circlet.android.ui.common.connectivity

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel

interface ConnectivityContract {
    interface View : ArchView<ViewModel> {
    }

    interface Presenter : ArchPresenter<Action> {
    }

    enum class Action : ArchAction {
        START_INITIAL_LOADING,
        START_IMMEDIATE_LOADING,
        FINISH_INITIAL_LOADING,
        FINISH_IMMEDIATE_LOADING,
        SUBSCRIBE_TO_NETWORK_CHANGES,
        UNSUBSCRIBE_TO_NETWORK_CHANGES
    }

    enum class ViewModel : ArchViewModel {
        ONLINE,
        OFFLINE,
        LOADING
    }
}
