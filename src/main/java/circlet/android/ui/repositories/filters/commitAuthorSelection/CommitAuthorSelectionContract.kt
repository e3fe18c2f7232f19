/*
 * Defines the messages between the author-selection screen and its presenter: the view sends typed
 * text as UpdateFilter, and gets back either a result list or a loading flag.
 */
package circlet.android.ui.repositories.filters.commitAuthorSelection

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetime

internal interface CommitAuthorSelectionContract {
    sealed class ViewModel : ArchViewModel {
        data class SearchResults(val elements: List<AuthorSearchResult>) : ViewModel()
        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()
    }

    sealed class Action : ArchAction {
        data class UpdateFilter(val filter: String) : Action()
    }

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    /**
     * Equality covers every field, lifetime and image loader included, and that equality is what
     * the diff callback compares; id alone decides row identity.
     */
    data class AuthorSearchResult(
        val lifetime: Lifetime,
        val id: String,
        val name: String,
        val email: String,
        val profile: TD_MemberProfile?,
        val selected: Boolean,
        val imageLoader: ImageLoader,
    )
}
