/*
 * Defines the messages between the new-DM screen and its presenter. View models travel to the view
 * for rendering, and actions travel back to the presenter. The view asks for a new filter or for
 * the next page of contacts.
 */
package circlet.android.ui.chatCreation.newDm

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.contactList.ContactListContract

interface NewDmContract {

    sealed class ViewModel : ArchViewModel {
        data class ScreenSettings(val imageLoader: ImageLoader) : ViewModel()
        /**
         * filterTextHasChanged tells the view that the list came from a new search rather than
         * from a page append.
         */
        data class Contacts(val contacts: List<ContactListContract.ContactListItem>, val filterTextHasChanged: Boolean) : ViewModel()
        object HideProgress : ViewModel()
        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()
    }

    interface View : ArchView<ViewModel>

    sealed class Action : ArchAction {
        data class ChangeFilterText(val text: String) : Action()
        object LoadMoreContacts : Action()
    }

    interface Presenter : ArchPresenter<Action>
}
