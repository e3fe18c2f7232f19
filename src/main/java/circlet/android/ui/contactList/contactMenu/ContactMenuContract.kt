/*
 * Declares the contract between the contact menu view and its presenter: the view renders
 * ViewModel states that share a link, show a list of menu items or close the menu.
 */
package circlet.android.ui.contactList.contactMenu

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.ui.chat.utils.MenuItem
import circlet.client.api.chat.ChatContactRecord

interface ContactMenuContract {

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    sealed class ViewModel : ArchViewModel {

        data class ShareLink(val link: String) : ViewModel()

        data class MenuDialog(val elements: List<MenuItem>) : ViewModel()

        object CloseMenu : ViewModel()

    }

    sealed class Action : ArchAction

    /**
     * A process-wide singleton whose fields start as null and keep their values across menu
     * instances until they are overwritten.
     */
    object SelectedContact {
        var header: MenuItem.Header? = null
        var contact: ChatContactRecord? = null
    }

}
