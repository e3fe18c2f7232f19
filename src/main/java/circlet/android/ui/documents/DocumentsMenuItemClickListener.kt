/*
 * Handles a tap on a toolbar menu item for one of three screens, picked by kind. Each branch casts
 * the fragment and view model to that screen's types, narrows the view model to the specific state
 * that holds a URL, and then opens or shares that URL using the fragment's context. Every branch
 * returns true, so the click always counts as handled.
 */
package circlet.android.ui.documents

import android.view.MenuItem
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.openUrl
import circlet.android.ui.team.TeamContract
import circlet.android.ui.team.TeamDescriptionContract
import circlet.android.ui.team.TeamDescriptionFragment
import circlet.android.ui.team.TeamFragment
import circlet.android.runtime.utils.shareText

// kind: 0 opens the document browser link, 1 shares the team description, anything else shares the team info
class DocumentsMenuItemClickListener(
    val fragment: BaseFragment<*, *>,
    val viewModel: ArchViewModel,
    val kind: Int
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean = when (kind) {
        0 -> {
            // These standalone casts are preconditions. If the fragment or view model does not
            // match the type that kind implies, a ClassCastException is thrown before anything
            // opens. After the casts, the compiler smart-casts both values for the rest of the
            // branch.
            fragment as DocumentsFragment
            viewModel as DocumentsContract.ViewModel
            DocumentsFragment.run {
                fragment
                    .requireContext()
                    .openUrl((viewModel as DocumentsContract.ViewModel.BrowserLink).link, false)
            }
            true
        }
        1 -> {
            fragment as TeamDescriptionFragment
            viewModel as TeamDescriptionContract.ViewModel
            TeamDescriptionFragment.run {
                fragment.requireContext().let { ctx ->
                    val desc = viewModel as TeamDescriptionContract.ViewModel.Description
                    shareText(ctx, desc.teamUrl)
                }
            }
            true
        }
        else -> {
            fragment as TeamFragment
            viewModel as TeamContract.ViewModel
            TeamFragment.run {
                fragment.requireContext().let { ctx ->
                    val teamInfo = viewModel as TeamContract.ViewModel.Info
                    shareText(ctx, teamInfo.teamUrl)
                }
            }
            true
        }
    }
}
