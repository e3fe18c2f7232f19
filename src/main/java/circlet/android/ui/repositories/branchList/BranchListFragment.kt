/*
 * Shows a repository's branches as a paged list with search, a type filter and a per-branch action
 * sheet. Each user gesture becomes a BranchListContract.Action sent through dispatchAction, and
 * the screen is redrawn from ViewModel values in renderViewModel. Every handler reads the view
 * binding from one nullable field, which is created once in onCreateView and cleared only in
 * onDestroy. onViewCreated wires the search field, the search toggle, and the list adapter with
 * its pagination listener, and it builds the adapter only when the list has none. createPresenter
 * reads the project key and repository name from the fragment arguments and hands them, with this
 * view, to BranchListPresenter.
 */
package circlet.android.ui.repositories.branchList

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.runtime.utils.createBottomSheetDialog
import circlet.android.runtime.utils.hideKeyboard
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.showAlertDialog
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.contactList.PaginationScrollListener
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentBranchListBinding
import mobile.repositories.MobileBranchListVm

class BranchListFragment :
    BaseFragment<BranchListContract.Action, BranchListContract.ViewModel>(),
    BranchListContract.View {

    /**
     * Holds the inflated layout. It is null before onCreateView and after onDestroy, and every use
     * goes through !!, so any access outside that window throws.
     */
    private var binding: FragmentBranchListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflation happens only while binding is null, so a view re-created before onDestroy
        // reuses the same root and the child views it already holds, including the list's adapter.
        if (binding == null) {
            binding = FragmentBranchListBinding.inflate(
                inflater, container, false
            )
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        // Search field
        binding!!.search.apply {
            setHint(R.string.search_hint_branches)
            // Each change of the search text sends UpdateBranchNameFilter with the whole current
            // text, so the presenter always gets the full filter string.
            setAndInvokeQueryListener { editable ->
                dispatchAction(BranchListContract.Action.UpdateBranchNameFilter(editable.toString()))
            }
        }

        // Search
        binding!!.searchFab.setSingleClickListener {
            // Opening search hides the floating button, shows the field with its divider and
            // raises the keyboard; exitSearch undoes each of these steps.
            binding!!.searchFab.visibility = View.GONE
            binding!!.searchContainer.visibility = View.VISIBLE
            binding!!.searchDivider.visibility = View.VISIBLE
            binding!!.search.showKeyboard()
        }
        binding!!.exitSearch.setSingleClickListener {
            binding!!.searchContainer.visibility = View.GONE
            binding!!.searchDivider.visibility = View.GONE
            // The field is emptied on exit, so reopening search starts with no text.
            binding!!.search.setText("")
            binding!!.searchContainer.hideKeyboard(false)
            binding!!.searchFab.visibility = View.VISIBLE
        }

        binding!!.list.apply {
            setupRecyclerView()

            // Adapter is supposed to be created just one time
            if (adapter == null) {

                // Builds the bottom sheet for one branch: a header with its name, a divider, then
                // delete (not for the default branch), copy name, compare and read commits, each
                // run on the UI thread.
                fun onMoreButtonClick(item: MobileBranchListVm.BranchResult) {

                    fun closeBranch() {
                        // Merged and unmerged branches get different warning texts, and both take
                        // the branch name as the format argument.
                        val fullText: CharSequence = if (item.state == MobileBranchListVm.BranchState.Merged) {
                            context.getString(R.string.branch_close_merged_header_is_default, item.name)
                        } else {
                            context.getString(R.string.branch_close_not_merged_header_is_default, item.name)
                        }
                        val spannable = SpannableStringBuilder(fullText)
                        // The bold span covers the first name.length characters (9 for a branch
                        // called feature/x), so it marks the name when the header text starts with
                        // it.
                        spannable.setSpan(
                            StyleSpan(Typeface.BOLD), 0, item.name.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        // Only the positive button dispatches DeleteBranch with item.info; the
                        // negative button's handler is empty.
                        context.showAlertDialog(
                            title = context.getString(R.string.branch_close_title),
                            message = spannable,
                            positiveButton = DialogButton(
                                text = context.getString(R.string.branch_action_delete_branch_positive_button),
                                colorInt = ContextCompat.getColor(context, R.color.red),
                                onClick = { dispatchAction(BranchListContract.Action.DeleteBranch(item.info)) }
                            ),
                            negativeButton = DialogButton(
                                text = context.getString(R.string.branch_action_delete_branch_negative_button),
                                colorInt = ContextCompat.getColor(context, R.color.blue),
                                onClick = {}
                            )
                        )
                    }

                    // takeIf yields null for a Default branch, and filterNotNull drops that slot,
                    // so the default branch gets five entries instead of six.
                    val listOfActions = listOf(
                        MenuItem.Header(title = item.name, titleColorRes = R.color.color_secondary_text),
                        MenuItem.DividerWithoutSpaces(),
                        item.takeIf { item.state != MobileBranchListVm.BranchState.Default }?.let {
                            MenuItem.Button(
                                icon = ContextCompat.getDrawable(context, R.drawable.ic_trash_16),
                                title = context.getString(R.string.branch_action_delete_branch),
                                titleColorRes = R.color.red,
                                iconColorRes = R.color.red,
                                clickListener = ActionThread.UI to { closeBranch() }
                            )
                        },
                        MenuItem.Button(
                            icon = ContextCompat.getDrawable(context, R.drawable.ic_copy_16),
                            title = context.getString(R.string.branch_action_copy_name),
                            clickListener = ActionThread.UI to {
                                context.copyToClipboard(
                                    context.getString(R.string.branch_action_name_copied_label),
                                    item.name,
                                    true
                                )
                            }
                        ),
                        MenuItem.Button(
                            icon = ContextCompat.getDrawable(context, R.drawable.ic_commit_24),
                            endIcon = ContextCompat.getDrawable(context, R.drawable.ic_arrow_right_16),
                            endIconColorRes = R.color.color_secondary_text,
                            title = context.getString(R.string.branch_action_compare),
                            clickListener = ActionThread.UI to {
                                // Compare hands item.info to the presenter; the fragment does not
                                // pick the second branch itself.
                                dispatchAction(BranchListContract.Action.CompareWithAnotherBranch(item.info))
                            }
                        ),
                        MenuItem.Button(
                            icon = ContextCompat.getDrawable(context, R.drawable.ic_info_16),
                            title = context.getString(R.string.branch_action_read_commits),
                            clickListener = ActionThread.UI to {
                                // This is the same action as tapping the row in onItemClick.
                                dispatchAction(BranchListContract.Action.OpenBranchCommits(item.info))
                            }
                        ),
                    ).filterNotNull()

                    requireActivity().createBottomSheetDialog(listOfActions)
                }

                // A plain tap on a row opens that branch's commits, with no menu.
                fun onItemClick(item: MobileBranchListVm.BranchResult) {
                    dispatchAction(BranchListContract.Action.OpenBranchCommits(item.info))
                }

                // Each call sends a separate LoadMore; the fragment does not remove repeated
                // triggers itself.
                fun onLoadNextPage() {
                    dispatchAction(BranchListContract.Action.LoadMore)
                }

                // The adapter gets these local functions by reference and calls them with the
                // tapped BranchResult.
                adapter = BranchListAdapter(::onItemClick, ::onMoreButtonClick)
                // setupRecyclerView is expected to have set a LinearLayoutManager. Otherwise this
                // cast throws.
                val manager = layoutManager as LinearLayoutManager
                // The listener is added only together with the adapter, so a reused view does not
                // collect a second pagination listener.
                addOnScrollListener(PaginationScrollListener(manager, 10, ::onLoadNextPage))
            }
        }
    }

    /**
     * Each ViewModel kind updates only its own part of the screen, and the other parts stay as
     * they were last drawn.
     */
    override fun renderViewModel(viewModel: BranchListContract.ViewModel) {
        when (viewModel) {
            is BranchListContract.ViewModel.Branches -> {
                // Showing branches also brings back the filter button and hides the empty state,
                // undoing an earlier EmptyState render.
                binding!!.branchButtonLayout.visibility = View.VISIBLE
                binding!!.emptyState.visibility = View.GONE
                (binding!!.list.adapter as? BranchListAdapter)?.apply {
                    // The safe cast skips this submit when the list has no BranchListAdapter
                    // instead of throwing.
                    submitList(viewModel.branches)
                }
            }
            is BranchListContract.ViewModel.FilterButton -> {
                // Filter button
                binding!!.filterText.text = when (viewModel.selectedFilter) {
                    // The long labels shown on the button differ from the short ones used inside
                    // the filter sheet.
                    MobileBranchListVm.BranchTypeFilter.ALL -> requireContext().getString(R.string.all_branches_full)
                    MobileBranchListVm.BranchTypeFilter.ACTIVE -> requireContext().getString(R.string.active_branches_full)
                    MobileBranchListVm.BranchTypeFilter.STALE -> requireContext().getString(R.string.stale_branches_full)
                    MobileBranchListVm.BranchTypeFilter.MY -> requireContext().getString(R.string.my_branches_full)
                    MobileBranchListVm.BranchTypeFilter.MERGED -> requireContext().getString(R.string.branches_merged_full)
                }
                // The listener is replaced on every FilterButton render, so the sheet always marks
                // the filter from the latest render as selected.
                binding!!.branchButtonLayout.setSingleClickListener {
                    val itemsList = mutableListOf(
                        MenuItem.Header(
                            title = getString(R.string.branch_list_filter_type),
                            titleColorRes = R.color.blue,
                            onAction = MenuItem.Header.Action(
                                titleRes = R.string.filter_branches_reset,
                                autoDismiss = true,
                                visible = true,
                                handler = {}
                            )
                        ),
                        MenuItem.DividerWithoutSpaces()
                    )
                    // Adds one button per enum value in declaration order; each one dispatches
                    // UpdateTypeFilter with its own filter.
                    MobileBranchListVm.BranchTypeFilter.values().forEach { filter ->
                        itemsList += MenuItem.Button(
                            icon = null,
                            title = when (filter) {
                                MobileBranchListVm.BranchTypeFilter.ALL -> requireContext().getString(R.string.all_branches_short)
                                MobileBranchListVm.BranchTypeFilter.ACTIVE -> requireContext().getString(R.string.active_branches_short)
                                MobileBranchListVm.BranchTypeFilter.STALE -> requireContext().getString(R.string.stale_branches_short)
                                MobileBranchListVm.BranchTypeFilter.MY -> requireContext().getString(R.string.my_branches_short)
                                MobileBranchListVm.BranchTypeFilter.MERGED -> requireContext().getString(R.string.branches_merged_short)
                            },
                            selected = filter == viewModel.selectedFilter,
                            clickListener = ActionThread.UI to { dispatchAction(BranchListContract.Action.UpdateTypeFilter(filter)) }
                        )
                    }
                    requireActivity().createBottomSheetDialog(itemsList)
                }
            }
            is BranchListContract.ViewModel.ConnectivityViewProgress -> {
                // The progress indicator follows the isLoading flag of each render.
                if (viewModel.isLoading) binding!!.connectivityView.showProgress() else binding!!.connectivityView.hideProgress()
            }
            is BranchListContract.ViewModel.ShowToast -> {
                // Shows the text the presenter supplies as a short toast.
                Toast.makeText(requireContext(), viewModel.text, Toast.LENGTH_SHORT).show()
            }
            is BranchListContract.ViewModel.EmptyState -> {
                // Empty state
                when (viewModel) {

                    // Only NoBranches shows a branch icon; misses caused by filters or search text
                    // show text alone, so the two empty-result cases differ only in their message.
                    BranchListContract.ViewModel.EmptyState.NoBranches -> binding!!.emptyState.setMessageRes(
                        icon = R.drawable.ic_branch_24,
                        textRes = R.string.no_branches,
                    )
                    BranchListContract.ViewModel.EmptyState.NoBranchesWithFilters -> binding!!.emptyState.setMessageRes(
                        icon = null,
                        textRes = R.string.no_branches_with_filters,
                    )
                    BranchListContract.ViewModel.EmptyState.NoBranchesWithSearchText -> binding!!.emptyState.setMessageRes(
                        icon = null,
                        textRes = R.string.no_branches_result,
                    )
                    // Without permission, the search field, the filter button and the search
                    // button are hidden too; a later Branches render brings back only
                    // branchButtonLayout.
                    BranchListContract.ViewModel.EmptyState.InsufficientPermissions -> {
                        binding!!.emptyState.setMessageRes(
                            icon = R.drawable.ic_attention_24,
                            textRes = R.string.no_permissions,
                        )
                        binding!!.searchContainer.visibility = View.GONE
                        binding!!.branchButtonLayout.visibility = View.GONE
                        binding!!.searchFab.visibility = View.GONE
                    }
                }
                // The empty state is made visible for every EmptyState kind after its message is
                // set, and a later Branches render hides it again.
                binding!!.emptyState.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Clearing the binding here, not when the view is destroyed, keeps the layout alive while the
     * fragment lives, and this is what lets onCreateView reuse it.
     */
    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun createPresenter(): BasePresenter<BranchListContract.Action, BranchListContract.ViewModel> {
        // Both "projectKey" and "repositoryName" must be present; a missing bundle or key throws
        // before the presenter is built.
        val args = requireArguments()
        return BranchListPresenter(
            view = this,
            context = requireContext(),
            projectKey = args.getString("projectKey")!!,
            repoName = args.getString("repositoryName")!!,
            createNavigation = this::createNavigation,
        )
    }

    companion object
}
