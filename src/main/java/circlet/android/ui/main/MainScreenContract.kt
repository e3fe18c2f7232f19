/*
 * Declares the main screen's messages: Action values go to the Presenter, and ViewModel values go
 * to the View, which renders badges, the avatar, the new-item fab menu or a hand-off to the login
 * page.
 */
package circlet.android.ui.main

import circlet.android.domain.workspace.WorkspaceInfo
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.TD_MemberProfile

import libraries.coroutines.extra.Lifetime

interface MainScreenContract {

    sealed class Action : ArchAction {
        object ReportOpenApp : Action()
        object ReportDbSizes : Action()
        /**
         * uri is a raw String, and nothing here parses or checks it.
         */
        data class OpenLink(val uri: String) : Action()
    }


    sealed class ViewModel : ArchViewModel {
        data class TodoBadge(val hasUpdates: Boolean, val counter: Int) : ViewModel()
        data class ChatBadge(val hasUpdates: Boolean, val counter: Int) : ViewModel()
        data class Avatar(val lifetime: Lifetime, val userProfile: TD_MemberProfile, val imageLoader: ImageLoader) : ViewModel()
        /**
         * The primary constructor is private, so callers cannot pass canCreateIssue to a
         * constructor themselves; they use the two-flag constructor below.
         */
        data class NewFabActions private constructor(val canCreateChannel: Boolean, val canCreateIssue: Boolean, val canCreateAbsence: Boolean) : ViewModel() {
            // issue creation is always allowed
            constructor(canCreateChannel: Boolean, canCreateAbsence: Boolean) : this(canCreateChannel, true, canCreateAbsence)
        }

        data class CloseScreenAndOpenLoginPage(val workspacesInfo: List<WorkspaceInfo>, val skipWorkspacesList: Boolean) : ViewModel()
    }

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>
}
