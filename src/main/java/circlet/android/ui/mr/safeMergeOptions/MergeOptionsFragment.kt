/*
 * Shows a review's merge options as a bottom sheet, with a header holding start-merge and close
 * actions above a list of option rows. The presenter is built from the fragment arguments and the
 * viewModel field. It receives actions dispatched from the header and from adapter callbacks, and
 * sends back view models that renderViewModel turns into UI. The first Parameters model builds the
 * list and its adapter, and later ones only resubmit items. The other models show a
 * discard-changes warning, open a URL or close the sheet.
 */
package circlet.android.ui.mr.safeMergeOptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.utils.showFragmentAlertDialog
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.bottomSheet.NestedRecyclerView
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.connectivity.ConnectivityView
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.mr.AndroidMergeOptionsVM
import circlet.android.ui.mr.MergeRequestDetailsFragmentDirections
import circlet.android.ui.mr.statusSelect.StatusSelectionFragment
import circlet.planning.ExternalIssue
import circlet.planning.Issue
import com.jetbrains.space.R
import com.jetbrains.space.databinding.BottomSheetEditFieldContainerBinding

class MergeOptionsFragment : BaseBottomSheetDialogFragment<MergeOptionsContract.Action, MergeOptionsContract.ViewModel>(), MergeOptionsContract.View {
    /**
     * Read only when createPresenter runs, so a value assigned after the presenter exists does not
     * reach it.
     */
    var viewModel: AndroidMergeOptionsVM? = null
    /**
     * Stays null until the first Parameters model builds the list, so it also marks whether the
     * sheet content exists yet.
     */
    private var adapter: MergeOptionsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Lets the window resize when the soft keyboard opens instead of covering the sheet's
        // rows.
        bottomSheetDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Only the inflated root is used; the binding object is dropped right away.
        return BottomSheetEditFieldContainerBinding.bind(inflater.inflate(R.layout.bottom_sheet_edit_field_container, container, false)).root
    }

    /**
     * Each argument falls back to null when the fragment was created without a bundle, for example
     * not through newInstance.
     */
    override fun createPresenter(): BasePresenter<MergeOptionsContract.Action, MergeOptionsContract.ViewModel> =
        MergeOptionsPresenter(this, this::createNavigation, viewModel, arguments?.getString(PROJECT_ID), arguments?.getString(PROJECT_KEY), arguments?.getString(REVIEW_ID))

    override fun renderViewModel(model: MergeOptionsContract.ViewModel) {
        when (model) {
            is MergeOptionsContract.ViewModel.Parameters -> {
                // The button and title texts are refreshed on every Parameters model, not only the
                // first; if the dialog or its view is absent, nothing is set.
                bottomSheetDialog?.view?.findViewById<TextView>(R.id.additionalButton)?.apply {
                    text = getString(model.actionTitleRes)
                }
                bottomSheetDialog?.view?.findViewById<TextView>(R.id.titleTextView)?.apply {
                    text = getString(model.screenTitleRes)
                }
                // A local copy lets the mutable field be smart-cast in the branches below.
                val adapter = adapter
                if (adapter == null) {
                    val header = MenuItem.Header(
                            title = getString(model.screenTitleRes),
                            onAction = MenuItem.Header.Action(model.actionTitleRes, false, true) {
                                dispatchAction(MergeOptionsContract.Action.StartMerge)
                            },
                            onCancel = MenuItem.Header.Action(R.string.dialog_close, true, true) {
                                dismissSheet()
                            }
                    )
                    // Inflated without a parent because the view is later handed to the sheet as a
                    // custom item, not attached here.
                    val listView = LayoutInflater.from(requireContext()).inflate(R.layout.bottom_sheet_options_list, null, false)
                    // Id of the child view that is reported as missing if the layout is incomplete
                    var missingId = R.id.connectivityView
                    // These checks mirror a generated binding: missingId moves forward as each
                    // child is found. For example, if connectivityView exists but horizontalList
                    // does not, the exception names horizontalList.
                    if (ViewBindings.findChildViewById<ConnectivityView>(listView, R.id.connectivityView) != null) {
                        missingId = R.id.horizontalList
                        val recyclerView = ViewBindings.findChildViewById<NestedRecyclerView>(listView, R.id.horizontalList)
                        if (recyclerView != null) {
                            // Assumes the layout root is a FrameLayout; any other root type fails
                            // with a ClassCastException.
                            val root = listView as FrameLayout
                            val newAdapter = MergeOptionsAdapter(
                                    onDeleteBranchChanged = { dispatchAction(MergeOptionsContract.Action.DeleteBranchChange(it)) },
                                    onAdvancedChanged = { dispatchAction(MergeOptionsContract.Action.AdvancedCollapseChange(it)) },
                                    onMessageChanged = { dispatchAction(MergeOptionsContract.Action.SquashChange(it)) },
                                    onSquashChanged = { dispatchAction(MergeOptionsContract.Action.SquashCollapseChange(it)) },
                                    onCommitMessageChanged = { dispatchAction(MergeOptionsContract.Action.CommitCollapseChange(it)) },
                                    onCommitSelected = { dispatchAction(MergeOptionsContract.Action.OpenCommit(it)) },
                                    onIssueSelected = { issue ->
                                        when (issue) {
                                            is Issue -> {
                                                // Tracked issues open the issue screen through the
                                                // host activity's nav controller, and the sheet is
                                                // then dismissed even when no activity is attached.
                                                // External issues go through the presenter instead.
                                                activity?.let { hostActivity ->
                                                    hostActivity.findNavControllerForActivity()?.navigate(MergeRequestDetailsFragmentDirections.issue(issue.id, projectId = issue.projectRef.id))
                                                }
                                                bottomSheetDialog?.dismiss()
                                            }
                                            is ExternalIssue -> dispatchAction(MergeOptionsContract.Action.OpenExternalIssue(issue.url))
                                        }
                                    },
                                    onCommitMessageEdited = { status, text -> dispatchAction(MergeOptionsContract.Action.CommitMessageStateChange(status, text)) },
                                    onIssueStatusesChanged = { statuses, handler ->
                                        (StatusSelectionFragment().apply {
                                            // The picker's selection goes straight to the handler
                                            // supplied by the adapter, not through dispatchAction.
                                            this.statuses = statuses
                                            this.onStatusSelected = handler
                                        })
                                                .also { it.show(childFragmentManager, STATUS_SELECTION) }
                                    }
                            )
                            // Stored before the first submit so that every later Parameters model
                            // takes the resubmit branch below.
                            this.adapter = newAdapter
                            recyclerView.adapter = newAdapter
                            this.adapter?.submitList(model.items)
                            // Without an item animator, each resubmitted list redraws its rows
                            // with no change animations.
                            recyclerView.itemAnimator = null
                            // The whole options list appears as one custom item under the header
                            // and a divider.
                            val list: List<MenuItem> = listOf(
                                    header,
                                    MenuItem.DividerWithoutSpaces(),
                                    MenuItem.Custom(root, "OptionsList")
                            )
                            showItems(list, mode = BottomSheetView.Mode.HALF_OR_FULL_SCREEN, firstValue = R.drawable.bottom_sheet_background, secondValue = R.color.contrast_12)
                            // Returning here skips the missing-view exception, which is reached
                            // only when one of the two children is absent.
                            return
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + listView.resources.getResourceName(missingId))
                } else {
                    // The header item built from the first model is kept, and only the rows are
                    // replaced.
                    adapter.submitList(model.items)
                }
            }
            is MergeOptionsContract.ViewModel.UnsavedMessageWarning -> {
                val title = getString(R.string.revert_unsaved_changes_dialog_title)
                val message = getString(R.string.revert_unsaved_changes_dialog_message)
                // Discarding starts the merge through a separate confirmation action, so the
                // presenter can tell it apart from the first StartMerge. Cancelling does nothing
                // beyond closing the dialog.
                val confirmButton = DialogButton(requireContext().getString(R.string.close_confirmation_discard), onClick = { dispatchAction(MergeOptionsContract.Action.StartMergeAfterConfirmation) })
                val cancelButton = DialogButton(requireContext().getString(R.string.close_confirmation_cancel), onClick = {})
                showFragmentAlertDialog(title, message, positiveButton = confirmButton, negativeButton = cancelButton)
            }
            is MergeOptionsContract.ViewModel.OpenUrl -> context?.openUrl(model.url, false)
            is MergeOptionsContract.ViewModel.Finish -> dismissSheet()
        }
    }

    /**
     * Adds nothing to the base behaviour; the adapter field is not cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * These keys are shared by newInstance, which writes them, and createPresenter, which
         * reads them back.
         */
        const val PROJECT_ID = "projectId"
        const val PROJECT_KEY = "projectKey"
        const val REVIEW_ID = "reviewId"
        /**
         * Tag under which the status picker is shown in the child fragment manager.
         */
        const val STATUS_SELECTION = "statusSelection"

        /**
         * A sheet whose arguments carry the project id, project key and review under the keys above.
         */
        fun newInstance(projectId: String, projectKey: String, reviewId: String): MergeOptionsFragment =
            MergeOptionsFragment().apply {
                arguments = bundleOf(PROJECT_ID to projectId, PROJECT_KEY to projectKey, REVIEW_ID to reviewId)
            }
    }
}
