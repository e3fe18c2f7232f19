/*
 * Bottom sheet where the user picks an issue from a project, and which hands the issue's absolute
 * link back to the caller. show registers a result listener under the key "link" on the caller's
 * child fragment manager, then shows the sheet in that same manager. The project id and excluded
 * issue ids are passed as arguments, which createPresenter reads back. renderViewModel turns the
 * Loading, Error or Issues state into menu items. Picking an issue posts the link as a fragment
 * result and closes the sheet.
 */
package circlet.android.ui.issue.issueList.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.setVisible
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.documents.checklists.ChecklistIssueListAdapter
import circlet.planning.issueLocation
import com.jetbrains.space.R

class IssuesBottomSheet : BaseBottomSheetDialogFragment<IssuesBottomSheetContract.Action, IssuesBottomSheetContract.ViewModel>(), IssuesBottomSheetContract.View {
    companion object {
        fun show(
            projectId: String,
            fragment: BaseFragment<*, *>,
            excludeIssues: List<String>,
            listener: (String) -> Unit
        ) {
            // The listener is registered before the sheet is shown, in the same manager that hosts
            // the sheet. The result the sheet posts through its parent manager therefore reaches
            // this listener. Delivery is tied to the calling fragment's lifecycle.
            fragment.childFragmentManager.setFragmentResultListener(
                "link",
                fragment,
                ResultListenerAdapter(fragment, listener)
            )

            IssuesBottomSheet()
                .apply {
                    arguments = Bundle().apply {
                        putString("projectId", projectId)
                        // The exclusion list is stored as an array. createPresenter turns it back
                        // into a list.
                        putStringArray("excludeIssues", excludeIssues.toTypedArray())
                    }
                }
                .show(fragment.childFragmentManager, null)
        }
    }

    /**
     * projectId is required, and the non-null assertion throws if the arguments lack it. A missing
     * exclusion array falls back to an empty list.
     */
    override fun createPresenter(): BasePresenter<IssuesBottomSheetContract.Action, IssuesBottomSheetContract.ViewModel> =
        IssuesBottomSheetPresenter(
            arguments?.getString("projectId")!!,
            this,
            arguments?.getStringArray("excludeIssues")?.toList() ?: emptyList(),
            this::createNavigation
        )

    /**
     * Returns a bare placeholder view. The visible content comes from the menu items passed to
     * showItems.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(requireContext())

    override fun renderViewModel(viewModel: IssuesBottomSheetContract.ViewModel) {
        val menuItems = when (viewModel) {
            is IssuesBottomSheetContract.ViewModel.Issues -> listOf(
                MenuItem.Header(getString(R.string.issues_bottom_sheet)),
                MenuItem.ListItem(
                    { _, _ -> viewModel.source },
                    { rv, session, lt ->
                        rv.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.app_background_color))
                        // The adapter receives the project id and image loader. Its click callback
                        // builds the result from the clicked issue and ignores the second
                        // argument.
                        ChecklistIssueListAdapter(
                            viewModel.projectId,
                            viewModel.imageLoader
                        ) { issueId, _ ->
                            view?.setVisible(true)
                            // The result key must match the "link" key that show registers. The
                            // bundle entry also uses "link".
                            setFragmentResult(
                                "link",
                                Bundle().apply {
                                    // The issue's location is turned into an absolute link, using
                                    // the server value from the view model.
                                    putString("link", issueId.issue.issueLocation().absoluteHref(viewModel.server))
                                }
                            )
                            // The sheet is dismissed only after the result has been posted.
                            bottomSheetDialog?.dismiss()
                        }
                    }
                )
            )
            is IssuesBottomSheetContract.ViewModel.Loading ->
                listOf(MenuItem.Header(getString(R.string.issues_bottom_sheet)), MenuItem.Loading)
            is IssuesBottomSheetContract.ViewModel.Error -> listOf(
                MenuItem.Header(getString(R.string.issues_bottom_sheet)),
                MenuItem.ErrorItem(getString(viewModel.message))
            )
            else -> return
        }

        // Each state rebuilds the whole item list, and every list starts with the same header.
        showItems(menuItems, BottomSheetView.Mode.HALF_OR_FULL_SCREEN)
    }
}
