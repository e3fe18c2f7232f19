/*
 * Defines the contract for a generic list screen: the view model a view renders, the actions a
 * presenter receives, and the filter type both share. A Vm holds the filtered and selected items,
 * the active filters, and flags for the empty state, search and action button. Load progress and
 * the action button's state are tracked separately. Filters compare by id, title and enabled flag.
 */
package circlet.android.ui.common.list

import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.ui.contactList.ContactListContract
import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentRecentOrder
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetime

object ListContract {

    interface View : ArchView<ViewModel>

    interface ViewModel : ArchViewModel {

        data class Vm<T>(
            val state: State,
            val filteredItems: List<T>,
            val selectedItems: List<T>,
            val filters: List<Filter>,
            val emptyStateVisible: Boolean,
            val searchVisible: Boolean,
            val actionEnabled: Boolean,
            val actionState: Action,
            val itemsLoadingThreshold: Int,
            val userSession: UserSession,
            val lifetime: Lifetime
        ) : ViewModel {
            /**
             * Declared in the class body, so the generated equals, hashCode, toString and copy
             * ignore it, and a copy starts with null here.
             */
            var payload: Any? = null

            interface State {
                object Loading : State
                object Error : State
                /**
                 * Unlike Loading and Error, success carries a size value with it.
                 */
                data class Success(val size: Int) : State
            }

            interface Action {
                data class Error(val message: String) : Action
                object Progress : Action
                object Finished : Action
                object NoAction : Action
            }
        }
    }

    interface Presenter : ArchPresenter<Action>

    sealed interface Action : ArchAction {
        data class ChangeSearch(val search: String) : Action
        data class AddFilter(val filter: Filter) : Action
        data class RemoveFilter(val filter: Filter) : Action
        /**
         * Selection is typed to contact list entries, not to the generic item type of Vm.
         */
        data class ToggleSelection(val item: ContactListContract.ContactListItem.Data) : Action
        object ActionButtonClicked : Action
        data class ChangeFilters(val value: List<Filter>) : Action
        object LoadNextPage : Action

        data class DeleteDocument(val docId: String) : Action
        data class RenameDocument(val docId: String, val name: String) : Action
        data class StarDocument(val starId: String, val value: Boolean) : Action

        data class FilterUser(val userId: TD_MemberProfile?) : Action
        data class FilterDocumentType(val type: DocumentBodyType?) : Action
        data class FilterPublication(val published: Boolean?) : Action
        data class FilterSort(val sort: DocumentRecentOrder) : Action
    }

    /**
     * With an internal constructor, outside modules can neither build Filter instances nor
     * subclass it.
     */
    open class Filter internal constructor(
        val id: Any,
        val title: String,
        val icon: Icon?,
        val enabled: Boolean
    ) {
        sealed class Icon {
            class Resource(val resId: Int) : Icon()
            class Profile(val profile: TD_MemberProfile) : Icon()
        }

        /**
         * The catch-all filter uses id -1, an empty title, no icon and enabled set to false.
         */
        object All : Filter(-1, "", null, false)

        // The icon is not part of a filter's identity
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            /**
             * Comparing runtime classes means a subclass instance never equals a plain Filter or
             * another subclass, even with matching fields.
             */
            if (javaClass != other?.javaClass) return false

            other as Filter

            if (id != other.id) return false
            if (title != other.title) return false
            if (enabled != other.enabled) return false

            return true
        }

        /**
         * Hashes the same three fields that equals compares, so a filter whose icon changes keeps
         * its place in hash-based sets and maps.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + enabled.hashCode()
            return result
        }
    }
}
