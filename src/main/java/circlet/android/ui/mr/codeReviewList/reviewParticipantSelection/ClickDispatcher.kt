/*
 * Routes clicks from many list items, screens and snackbars through one View.OnClickListener,
 * picking behaviour by the integer kind given at construction. The owner and payload are stored
 * untyped, and each branch casts them to the pair of types its kind expects, so the creator of the
 * listener must pair kind, owner and payload correctly. Most kinds forward the payload to a
 * callback on the owning adapter. The rest toggle an icon after running an action, copy the app
 * version, close or open workspace screens, or run a snackbar action and then dismiss the
 * snackbar.
 */
package circlet.android.ui.mr.codeReviewList.reviewParticipantSelection

import android.view.View
import android.widget.TextView
import circlet.android.runtime.BackgroundAction
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.runtime.utils.hideKeyboard
import circlet.android.ui.mr.edit.MergeRequestEditContract
import circlet.android.ui.mr.edit.ReviewDetailsAdapter
import circlet.android.ui.mr.safeMergeOptions.MergeOptionsAdapter
import circlet.android.ui.projects.dashboard.ProjectDashboardAdapter
import circlet.android.ui.projects.dashboard.ProjectDashboardContract
import circlet.android.ui.projects.projectSelection.ProjectSelectionAdapter
import circlet.android.ui.projects.projectSelection.ProjectSelectionContract
import circlet.android.ui.repositories.branchList.BranchListAdapter
import circlet.android.ui.repositories.commitList.CommitListAdapter
import circlet.android.ui.repositories.commitList.CommitListContract
import circlet.android.ui.repositories.filters.branchSelection.BranchSelectionAdapter
import circlet.android.ui.repositories.filters.branchSelection.BranchSelectionContract
import circlet.android.ui.repositories.filters.commitAuthorSelection.CommitAuthorSelectionAdapter
import circlet.android.ui.repositories.filters.commitAuthorSelection.CommitAuthorSelectionContract
import circlet.android.ui.repositories.repositorySelection.RepositorySelectionAdapter
import circlet.android.ui.repositories.repositorySelection.RepositorySelectionContract
import circlet.android.ui.settings.generalPreferences.PreferencesFragment
import circlet.android.ui.todo.TodoListAdapter
import circlet.android.ui.tree.BreadcrumbsAdapter
import circlet.android.ui.workspaces.AddWorkspaceActivity
import circlet.android.ui.workspaces.WorkspacesActivity
import circlet.android.ui.workspaces.WorkspacesContract
import circlet.client.api.AutoSquashPlan
import circlet.todo.TodoListItemVm
import com.google.android.material.snackbar.Snackbar
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentPreferencesBinding
import com.jetbrains.space.databinding.ProjectItemBinding
import com.jetbrains.space.databinding.RepositoryItemBinding
import mobile.repositories.MobileBranchListVm
import mobile.utils.MobileTreeVM

/** Общий обработчик нажатий: [kind] определяет, как трактуются [owner] и [payload]. */
class ClickDispatcher(val owner: Any, val kind: Int, val payload: Any) : View.OnClickListener {
    @Suppress("unchecked_cast")
    override fun onClick(v: View) {
        // The casts happen only when the view is clicked, so a listener built with the wrong owner
        // or payload type for its kind is accepted at construction and fails with
        // ClassCastException on the first click.
        when (kind) {
            0 -> (owner as ReviewParticipantSelectionAdapter).onSelect(payload as ReviewParticipantSelectionContract.ReviewParticipantResult)
            1 -> (owner as ReviewDetailsAdapter).onElementClick(payload as MergeRequestEditContract.CodeReviewElement)
            // The adapter receives only the commit taken from the plan item, not the item itself.
            2 -> (owner as MergeOptionsAdapter).onCommitSelected((payload as AutoSquashPlan.Item).commit)
            3 -> (owner as ProjectDashboardAdapter).onBoardClick(payload as ProjectDashboardContract.BoardWidget)
            4 -> (owner as ProjectSelectionAdapter).onSelect(payload as ProjectSelectionContract.ProjectElement)
            // Kinds 5 and 11 share one pattern: the owner's action is launched, then the icon's
            // selected state is flipped in the binding, for example from false to true.
            5 -> {
                (owner as BackgroundAction).launch()
                val binding = payload as ProjectItemBinding
                binding.icon.isSelected = !binding.icon.isSelected
            }
            6 -> (owner as BranchListAdapter).onBranchClick(payload as MobileBranchListVm.BranchResult)
            7 -> (owner as CommitListAdapter).onItemClick(payload as CommitListContract.CommitInfo)
            // The adapter receives the search result's info field rather than the result object.
            8 -> (owner as BranchSelectionAdapter).onBranchSelected((payload as BranchSelectionContract.BranchSearchResult).info)
            9 -> (owner as CommitAuthorSelectionAdapter).onItemClick(payload as CommitAuthorSelectionContract.AuthorSearchResult)
            10 -> {
                // The repository element is unpacked into its name, project key and default branch
                // as three separate arguments.
                val item = payload as RepositorySelectionContract.RepositoryElement
                (owner as RepositorySelectionAdapter).onRepositorySelected(item.name, item.projectKey, item.defaultBranch)
            }
            11 -> {
                (owner as BackgroundAction).launch()
                val binding = payload as RepositoryItemBinding
                binding.icon.isSelected = !binding.icon.isSelected
            }
            12 -> {
                val fragment = owner as PreferencesFragment
                // For kind 12 the payload is the version text to copy.
                val appVersion = payload as String
                // The !! throws NullPointerException if the fragment's binding is null at the
                // moment of the click.
                val binding: FragmentPreferencesBinding = fragment.binding!!
                // All four compound drawables on the version text are cleared before the copy.
                binding.appVersion.dataText.setCompoundDrawables(null, null, null, null)
                val context = fragment.requireContext()
                val message = fragment.getString(R.string.app_version_copied)
                // The app_version_copied string is passed as the message alongside the version
                // text.
                context.copyToClipboard(message, appVersion, true)
            }
            13 -> (owner as TodoListAdapter).onItemClick(payload as TodoListItemVm)
            14 -> (owner as BreadcrumbsAdapter).onItemClick(payload as MobileTreeVM.Breadcrumb<*>)
            15 -> {
                // For kind 15 the roles are reversed: the payload is the activity and the owner is
                // a TextView, which is used to hide the keyboard before the activity finishes.
                val activity = payload as AddWorkspaceActivity
                (owner as TextView).hideKeyboard(true)
                activity.finish()
            }
            16 -> {
                val activity = owner as WorkspacesActivity
                val button = payload as WorkspacesContract.ViewModel.ShowAddWorkspaceButton
                // The add-workspace screen opens with the known workspaces carried by the button
                // view model.
                AddWorkspaceActivity.start(activity, button.knownWorkspaces, true)
            }
            else -> {
                // Every kind outside 0..16 lands here. The owner must be a Snackbar and the
                // payload the action listener it wraps. That listener runs first with the same
                // view, and the snackbar is dismissed only if it returns without throwing.
                val snackbar = owner as Snackbar
                (payload as View.OnClickListener).onClick(v)
                snackbar.dismiss()
            }
        }
    }
}
