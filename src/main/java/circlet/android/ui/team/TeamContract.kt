/*
 * Declares the team screen's contract: the view renders ViewModel states and the presenter accepts
 * Action inputs. Both are sealed hierarchies, so a when over them can be exhaustive. Info and
 * Members carry content, Error and ConnectivityViewProgress carry transient feedback, and Finish
 * carries no data.
 */
package circlet.android.ui.team

import android.text.Spanned
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.ui.common.MemberList
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.contactList.ContactListContract

interface TeamContract {

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    sealed class ViewModel : ArchViewModel {
        data class Info(
            val name: String,
            val description: Spanned,
            val parser: MarkdownParser,
            val image: String?,
            val teamUrl: String
        ) : ViewModel() {
            /**
             * Secondary constructor for a team without an image; it passes null for image.
             */
            constructor(name: String, description: Spanned, parser: MarkdownParser, teamUrl: String) :
                this(name, description, parser, null, teamUrl)
        }

        data class Members(
            val items: List<ContactListContract.ContactListItem>,
            val teamSize: Int?,
            val settings: MemberList.Settings,
            val filter: String
        ) : ViewModel()

        data class Error(val message: String) : ViewModel()

        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()

        object Finish : ViewModel()
    }

    sealed class Action : ArchAction {
        data class ChangeFilterText(val filter: String) : Action()

        /**
         * LoadMore and OpenInBrowser are singletons because they carry no parameters.
         */
        object LoadMore : Action()

        object OpenInBrowser : Action()
    }
}
