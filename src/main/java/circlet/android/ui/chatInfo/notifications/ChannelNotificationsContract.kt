/*
 * Sets the contract between the channel notification settings screen and its presenter: the view
 * shows either a loading state or a list of group items, and the action type has no subclasses
 * here.
 */
package circlet.android.ui.chatInfo.notifications

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.widgets.groupAdapter.GroupItem

object ChannelNotificationsContract {
    sealed class ViewModel : ArchViewModel {
        data class Notifications(val items: List<GroupItem>) : ViewModel()
        object ShowLoading : ViewModel()
    }

    sealed class Action : ArchAction
    interface Presenter : ArchPresenter<Action>
    interface View : ArchView<ViewModel>
}
