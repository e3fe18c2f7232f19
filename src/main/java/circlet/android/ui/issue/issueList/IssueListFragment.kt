/*
 * Shows a project's issues as a paginated list with a row of filter chips, a search box and a
 * project picker in the toolbar. User gestures go to IssueListPresenter as
 * IssueListContract.Action values, and renderViewModel draws each ViewModel the presenter sends
 * back. The view binding and both adapters are created once and reused, so a recreated view keeps
 * its adapters, decorations and list contents. Results from other screens come back two ways:
 * onResume reads the project choice from the nav result store, and a one-shot back stack listener,
 * registered when AvailableFilters arrives, reads the filter choice. The issue menu builds a
 * bottom sheet whose buttons copy to the clipboard, navigate, or dispatch more actions.
 */
package circlet.android.ui.issue.issueList

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.HorizontalSpaceItemDecoration
import circlet.android.runtime.utils.SpaceItemDecoration
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.getNavResult
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.utils.peekNavResult
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.showAlertDialog
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.bottomSheet.showItemsBottomSheetForFragment
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.contactList.PaginationScrollListener
import circlet.android.ui.issue.IssueViewUtils
import circlet.android.ui.issue.issueList.filter.IssueFilterListFragment
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionContract
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionFragment
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueSelectionFragment
import circlet.android.ui.projects.projectSelection.ProjectSelectionFragment

import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentIssueListBinding

class IssueListFragment : BaseFragment<IssueListContract.Action, IssueListContract.ViewModel>(), IssueListContract.View {

    /**
     * The adapters stay null until the first onViewCreated, and that null check decides whether
     * decorations and adapters get attached. A recreated view skips that setup, so item
     * decorations are not stacked a second time.
     */
    private var issuesAdapter: IssueListAdapter? = null
    private var filtersAdapter: IssueListFilterAdapter? = null

    /**
     * The binding outlives the view, because onDestroyView does not clear it, and onCreateView
     * hands back the same root when one exists.
     */
    private var binding: FragmentIssueListBinding? = null

    private val navArgs: IssueListFragmentArgs by navArgs()

    /**
     * This listener runs on every change to the child back stack and returns early until a
     * KEY_NEW_FILTER result exists. It then takes that result, dispatches FilterSelected and
     * unregisters itself, so one pick in the dialog yields exactly one action.
     */
    private val backStackListener = object : FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {
            val result = peekNavResult(KEY_NEW_FILTER) ?: return
            getNavResult(KEY_NEW_FILTER)
            dispatchAction(IssueListContract.Action.FilterSelected(result))
            // Because the listener removes itself, it must be registered again each time
            // AvailableFilters opens the dialog.
            childFragmentManager.removeOnBackStackChangedListener(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflate branch runs only when no binding exists yet; later calls return the old root
        // and ignore the new inflater and container.
        return binding?.root ?: run {
            binding = FragmentIssueListBinding.inflate(inflater, container, false)
            binding?.root
        }
    }

    override fun onResume() {
        super.onResume()
        peekNavResult(ProjectSelectionFragment.ARG_PROJECT_ID)?.let {
            // The project id is peeked under ARG_PROJECT_ID, then consumed under it and the
            // "result" key, so it is dispatched once per selection.
            getNavResult(ProjectSelectionFragment.ARG_PROJECT_ID)
            getNavResult("result")
            dispatchAction(IssueListContract.Action.ProjectSelected(it))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar's up button sends OnClose to the presenter before navigating up, in the same
        // order as the back press handler below.
        initToolbarDefaults(binding!!.toolbarProject.toolbar) {
            dispatchAction(IssueListContract.Action.OnClose)
            findNavController()?.navigateUp()
        }
        binding!!.toolbarProject.titleText.setText(R.string.title_issues)

        if (issuesAdapter == null) {
            issuesAdapter = IssueListAdapter(
                { issueId, projectId ->
                    findNavController()?.navigateSafe(
                        IssueListFragmentDirections.actionEditIssue(issueId, projectId, null, null)
                    )
                },
                { dispatchAction(IssueListContract.Action.OnMenuRequested(it)) }
            )
            binding!!.issuesList.addItemDecoration(
                SpaceItemDecoration(resources.getDimensionPixelOffset(com.jetbrains.space.common.ui.R.dimen.spacing_medium))
            )
            binding!!.issuesList.adapter = issuesAdapter
            binding!!.issuesList.setupRecyclerView()
        }

        if (filtersAdapter == null) {
            // The callbacks remove a chip, open the add-filter flow, and reselect a chip's filter.
            // Tapping a chip whose vm is null dispatches nothing.
            filtersAdapter = IssueListFilterAdapter(
                { dispatchAction(IssueListContract.Action.RemoveFilter(it)) },
                { dispatchAction(IssueListContract.Action.AddFilter) },
                { issueFilter, _ ->
                    issueFilter.vm?.let {
                        dispatchAction(IssueListContract.Action.FilterSelected(it.key))
                    }
                }
            )
            binding!!.filtersList.adapter = filtersAdapter
            binding!!.filtersList.addItemDecoration(
                HorizontalSpaceItemDecoration(resources.getDimensionPixelOffset(com.jetbrains.space.common.ui.R.dimen.spacing_small))
            )
            binding!!.filtersList.setupRecyclerView()
        }

        // A null query becomes an empty string, so SearchUpdate always carries a non-null String.
        binding!!.searchComponent.setAndInvokeQueryListener {
            dispatchAction(
                IssueListContract.Action.SearchUpdate(it?.toString().orEmpty())
            )
        }

        binding!!.issuesList.apply {
            // Clearing first matters because this block runs on every view creation; otherwise
            // each pass would add another paginator, and each one would fire LoadMore.
            clearOnScrollListeners()
            // This cast assumes setupRecyclerView on an earlier pass installed a LinearLayoutManager;
            // any other manager would throw here.
            val listLayoutManager: LinearLayoutManager =
                layoutManager as LinearLayoutManager
            // The listener only signals LoadMore, and the presenter decides what to fetch next and
            // appends it through an Elements model.
            addOnScrollListener(
                PaginationScrollListener(listLayoutManager, 15) { dispatchAction(IssueListContract.Action.LoadMore) }
            )
        }

        binding!!.toolbarProject.projectSelection.projectName.setOnClickListener {
            findNavController()?.navigateSafe(
                IssueListFragmentDirections.actionIssuesToProjectSelection()
            )
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            // the callback will get removed automatically on view destroyed
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    dispatchAction(IssueListContract.Action.OnClose)
                    findNavController()?.navigateUp()
                    // After one use the callback is disabled, so a second back press before
                    // navigation completes is not handled here and does not send OnClose twice.
                    isEnabled = false
                }
            })
    }

    override fun createPresenter(): BasePresenter<IssueListContract.Action, IssueListContract.ViewModel> {
        // The presenter gets the nav args projectId and useDefaultStatuses, and createNavigation
        // passed as a function reference it can call to obtain navigation.
        return IssueListPresenter(
            requireActivity(), this,
            this::createNavigation,
            navArgs.projectId, navArgs.useDefaultStatuses
        )
    }

    override fun renderViewModel(viewModel: IssueListContract.ViewModel) {
        when (viewModel) {
            is IssueListContract.ViewModel.ConnectivityViewProgress -> {
                // While loading, the filters and list are set INVISIBLE directly and the empty
                // state is hidden, so only the progress indicator shows.
                if (viewModel.isLoading) {
                    binding!!.connectivityView.showProgress()
                    binding!!.filtersList.setVisibility(View.INVISIBLE)
                    binding!!.issuesList.setVisibility(View.INVISIBLE)
                    binding!!.emptyState.hide()
                } else {
                    binding!!.connectivityView.hideProgress()
                    binding!!.filtersList.show()
                    // When loading ends, the model's isEmpty flag decides between the list and the
                    // reset-filters placeholder.
                    showListOrPlaceholder(viewModel.isEmpty)
                }
            }
            is IssueListContract.ViewModel.Toast -> {
                Toast.makeText(requireActivity(), viewModel.msg, Toast.LENGTH_SHORT).show()
            }
            is IssueListContract.ViewModel.Elements -> {
                issuesAdapter?.submitList(viewModel.items)
                filtersAdapter?.submitList(viewModel.filters)
                // The placeholder follows only the item count: for example, two active filters and
                // zero items still show the empty state with its reset action.
                showListOrPlaceholder(viewModel.items.isEmpty())
            }
            is IssueListContract.ViewModel.AvailableFilters -> {
                // Ids, names and selected ids are each flattened into one comma-joined string for
                // newInstance, so ids [a, b] arrive as "a,b".
                val filterIds = viewModel.filterIds.joinToString(",")
                val filterNames = viewModel.filterNames.joinToString(",")
                val filterValues = viewModel.selectedFilterIds.joinToString(",")
                val fragment = IssueFilterListFragment.newInstance(filterIds, filterNames, filterValues)
                // Adding the dialog transaction to the back stack makes its dismissal change the
                // back stack, and that change fires backStackListener. Removing the listener
                // before adding it keeps at most one registration when AvailableFilters arrives
                // twice.
                val transition = childFragmentManager.beginTransaction()
                transition.addToBackStack("FilterSelection")
                fragment.show(transition, "FilterSelection")
                // pick up the selected filter once the selection dialog leaves the back stack
                childFragmentManager.removeOnBackStackChangedListener(backStackListener)
                childFragmentManager.addOnBackStackChangedListener(backStackListener)
            }
            is IssueListContract.ViewModel.Header -> {
                binding!!.toolbarProject.projectSelection.projectName.apply {
                    visibility = View.VISIBLE
                    text = viewModel.projectName
                }
            }
            is IssueListContract.ViewModel.FilterScreen -> {
                val selectionMode = IssueFilterValueCustomSelectionContract.SelectionMode.ISSUE_LIST
                // The custom flag chooses which selection fragment opens, and both get the
                // ISSUE_LIST selection mode.
                val f = if (viewModel.custom) {
                    IssueFilterValueCustomSelectionFragment.newInstance(viewModel.filterId, viewModel.projectId, selectionMode)
                } else {
                    IssueFilterValueSelectionFragment.newInstance(viewModel.filterId, viewModel.projectId, selectionMode)
                }
                f.show(childFragmentManager, "FilterValueSelection")
            }
            is IssueListContract.ViewModel.DateRangePicker -> {
                // The picker is titled with the filter's current name, and the chosen dates go
                // back paired with the same filterVm they were opened for.
                IssueViewUtils.showDateRangePicker(
                    childFragmentManager, viewModel.filterVm.nameProperty.value, viewModel.dateStart, viewModel.dateEnd
                ) { dateStart, dateEnd ->
                    dispatchAction(IssueListContract.Action.DateRangeSelected(viewModel.filterVm, dateStart, dateEnd))
                }
            }
            is IssueListContract.ViewModel.IssueMenu -> {
                val options = mutableListOf<MenuItem>()
                // With no context, for example when the fragment is detached, no bottom sheet is
                // built or shown at all.
                context?.let { ctx ->

                    options.add(
                        bottomMenuButton(
                        R.drawable.circlet_ic_24_share,
                        ctx.getString(R.string.code_review_copy_id),
                        context = ctx
                    ) {
                        // The copied id is built from the issue's project key and number via
                        // taskKey.
                        ctx.copyToClipboard(ctx.getString(R.string.code_review_review_id),
                            viewModel.issue.projectKey.taskKey(viewModel.issue.issueNumber),
                            showToast = true
                        )
                    })

                    options.add(
                        bottomMenuButton(
                        R.drawable.circlet_ic_24_share,
                        ctx.getString(R.string.issue_list_copy_link),
                        context = ctx
                    ) {
                        ctx.copyToClipboard(ctx.getString(R.string.issue_list_link),
                            viewModel.link,
                            showToast = true
                        )
                    })

                    options.add(
                        bottomMenuButton(
                        R.drawable.ic_edit,
                        ctx.getString(R.string.issue_list_clone),
                        context = ctx
                    ) {
                        // Clone passes null issue and project ids and fills the last two arguments
                        // with the project key and the source issue id.
                        findNavController()?.navigateSafe(
                            IssueListFragmentDirections.actionEditIssue(null, null, viewModel.issue.projectKey.key, viewModel.issue.issueId)
                        )
                    })

                    options.add(
                        bottomMenuButton(
                        R.drawable.circlet_ic_24_open_in_browser,
                        requireContext().getString(R.string.edit_issue_share),
                        context = ctx
                    ) {
                        ctx.openUrl(viewModel.link)
                    })

                    val todoButton = if(viewModel.addedTodo) {
                        bottomMenuButton(
                        R.drawable.ic_todo_remove,
                        requireContext().getString(R.string.edit_issue_remove_from_todo),
                        context = ctx
                        ) { dispatchAction(IssueListContract.Action.RemoveTodo(viewModel.link)) }
                    } else {
                        bottomMenuButton(
                        R.drawable.ic_todo_add,
                        requireContext().getString(R.string.edit_issue_add_todo),
                        context = ctx
                        ) { dispatchAction(IssueListContract.Action.AddTodo(viewModel.link)) }
                    }
                    options.add(todoButton)

                    // Delete appears only for editable issues, behind a divider. DeleteIssue is
                    // dispatched only from the dialog's confirm button, and cancel does nothing.
                    if (viewModel.canEdit) {
                        options.add(MenuItem.Divider(false))
                        options.add(bottomMenuButton(
                            R.drawable.ic_delete,
                            requireContext().getString(R.string.edit_issue_delete),
                            context = ctx,
                            colorRes = 2131034303
                        ) {
                            ctx.showAlertDialog(
                                requireContext().getString(R.string.issues_delete_issue_confirmation_title),
                                requireContext().getString(R.string.issues_delete_issue_confirmation_message),
                                DialogButton(
                                    getString(R.string.issues_delete_issue_confirmation_delete)
                                ) { dispatchAction(IssueListContract.Action.DeleteIssue(viewModel.issue)) },
                                null,
                                DialogButton(
                                    getString(R.string.issues_delete_issue_confirmation_cancel)
                                ) { },
                            )
                        }
                        )
                    }
                    showItemsBottomSheetForFragment(options, BottomSheetView.Mode.WRAP_CONTENT)
                }
            }
        }
    }

    /**
     * Builds a bottom sheet button from an icon resource and a title. The same colorRes, 0 by
     * default, colours both title and icon, and the click runs on the UI thread. The !! throws if
     * the drawable cannot be loaded.
     */
    private fun bottomMenuButton(
        iconRes: Int,
        title: String,
        context: Context,
        colorRes: Int = 0,
        action: () -> Unit
    ): MenuItem.Button {
        val icon = ContextCompat.getDrawable(context, iconRes)!!
        return MenuItem.Button(icon, title, null, titleColorRes = colorRes, iconColorRes = colorRes, selected = false, loadableIcon = null, endIcon = null, endIconColorRes = 0, clickListener = Pair(ActionThread.UI, action))
    }

    private fun showListOrPlaceholder(empty: Boolean) {
        if (empty) {
            // The message and its reset action are set again on every empty result; the action
            // dispatches ResetFilters.
            binding!!.emptyState.show()
            binding!!.emptyState.setMessageRes(
                icon = null,
                textRes = R.string.emptystate_filter_empty_result,
                actionTitle = R.string.filter_reset
            ) {
                dispatchAction(IssueListContract.Action.ResetFilters)
            }
            binding!!.issuesList.hide()
        } else {
            binding!!.emptyState.hide()
            binding!!.issuesList.show()
        }
    }

    /**
     * Only super runs here, so the binding and adapters survive the view, and onCreateView and
     * onViewCreated depend on that.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Nav result key that backStackListener reads after the filter selection dialog closes.
         */
        private const val KEY_NEW_FILTER = "new_filter"
    }
}
