/*
 * Defines the contract for the project selection screen. The presenter receives Actions for filter
 * changes and loading more, and the view renders ViewModel states. These states cover loading, a
 * list of results, an error carrying a permission flag, or a chosen project's id and key.
 */
package circlet.android.ui.projects.projectSelection

import circlet.android.runtime.BackgroundAction
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.PR_Project
import libraries.coroutines.extra.Lifetime

interface ProjectSelectionContract {
    /**
     * The adapter renders and wires one row from this element, and a null starred value hides the
     * star control. The diff callback compares elements with data-class equality, so every field
     * decides whether a row is rebound.
     */
    data class ProjectElement(
        val element: PR_Project,
        val lifetime: Lifetime,
        val imageLoader: ImageLoader,
        val starred: Boolean?,
        val addStar: BackgroundAction,
        val removeStar: BackgroundAction,
        val previouslySelected: Boolean
    )
    interface Presenter : ArchPresenter<Action>

    interface View : ArchView<ViewModel>

    sealed class ViewModel : ArchViewModel {
        object Loading : ViewModel()
        data class SearchResults(val elements: List<ProjectElement>) : ViewModel()
        data class Error(val hasPermission: Boolean) : ViewModel()
        data class SelectedProject(val projectId: String, val projectKey: String) : ViewModel()
    }

    sealed class Action : ArchAction {
        data class UpdateFilter(val filter: String) : Action()
        object LoadMore : Action()
    }

    enum class ProjectSelectionMode {
        ISSUE_CREATION,
        PROJECT_DASHBOARD
    }
}
