/*
 * Shows a project's code reviews as a paged list, with a row of filter chips, a collapsible search
 * bar and an empty-state panel, driven by a CodeReviewListPresenter. Search text, chip taps, menu
 * choices, scrolling near the end and review menu commands all become
 * CodeReviewListContract.Action values through dispatchAction. The presenter answers with
 * ViewModel values, and renderViewModel applies each one to the matching part of the screen.
 * Editing a filter opens a bottom sheet, a dialog fragment or a date picker, and the choice comes
 * back as an UpdateFilter action. The binding and both adapters are built once and reused when the
 * view is recreated, and a project picked on another screen is read back in onResume.
 */
package circlet.android.ui.mr.codeReviewList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.HorizontalSpaceItemDecoration
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.createBottomSheetDialog
import circlet.android.runtime.utils.getNavResult
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.peekNavResult
import circlet.android.runtime.utils.setVisibleAnimated
import circlet.android.runtime.utils.show
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.contactList.PaginationScrollListener
import circlet.android.ui.issue.ActionClickListener
import circlet.android.ui.issue.IssueViewUtils
import circlet.android.ui.mr.codeReviewList.repositorySelection.RepositorySelectionFilterFragment
import circlet.android.ui.mr.codeReviewList.reviewParticipantSelection.ReviewParticipantSelectionFragment
import circlet.android.ui.mr.codeReviewShell.CodeReviewUtils
import circlet.android.ui.projects.projectSelection.ProjectSelectionFragment
import circlet.code.api.CodeReviewStateFilter
import circlet.code.api.ReviewSorting
import circlet.code.api.ReviewType
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentCodeReviewListBinding
import mobile.code.review.MobileCodeReviewListVm

/**
 * Acts as both the screen's BaseFragment and the contract's View, so the presenter renders into it
 * and the fragment forwards user input to the presenter.
 */
class CodeReviewListFragment : BaseFragment<CodeReviewListContract.Action, CodeReviewListContract.ViewModel>(),
    CodeReviewListContract.View {

    /**
     * Kept across view recreations, and its null value is the guard in onViewCreated, so the
     * filter adapter is wired and the chip spacing decoration is added only once.
     */
    private var filterAdapter: CodeReviewListFilterAdapter? = null
    /**
     * Set in onCreateView and cleared in onDestroy; every other use asserts it is non-null, so
     * these callbacks must run only between those two points.
     */
    private var binding: FragmentCodeReviewListBinding? = null

    /**
     * The projectKey from these arguments goes to the presenter and to the repository and
     * participant pickers, so they all work on the same project.
     */
    private val navArgs by navArgs<CodeReviewListFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept until the fragment is destroyed and reused for new views
        if (binding == null) {
            binding = FragmentCodeReviewListBinding.inflate(inflater, container, false)
        }
        return binding!!.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A local copy for setup only; the click lambdas below read the field again through
        // this@CodeReviewListFragment, so they see its value at click time.
        val binding = binding!!
        binding.toolbar.root.isVisible = true
        initToolbarDefaults(binding.toolbar.toolbar, null)

        binding.toolbar.titleText.text = getString(R.string.code_review_list_title)
        binding.searchView.setHint(R.string.code_review_list_search_hint)

        // Every query change is sent as a NameBranchOrId filter; a null query is passed on as null
        // rather than turned into an empty string.
        binding.searchView.setAndInvokeQueryListener {
            dispatchAction(CodeReviewListContract.Action.UpdateFilter(MobileCodeReviewListVm.CodeReviewFilter.NameBranchOrId(it?.toString())))
        }

        // Swaps the floating search button for the search bar and divider and opens the keyboard;
        // the exitSearch handler below undoes exactly these steps.
        binding.searchFab.setSingleClickListener {
            with(this@CodeReviewListFragment.binding!!) {
                searchFab.isVisible = false
                searchContainer.isVisible = true
                searchDivider.isVisible = true
                searchView.showKeyboard()
            }
        }

        // Closing search hides the bar and divider, empties the query text and brings the floating
        // search button back.
        binding.exitSearch.setSingleClickListener {
            with(this@CodeReviewListFragment.binding!!) {
                searchContainer.isVisible = false
                searchDivider.isVisible = false
                searchView.setText("")
                searchContainer.setVisibleAnimated(false)
                searchFab.isVisible = true
            }
        }

        // Because the binding and its views survive view recreation, this null-adapter check keeps
        // a second onViewCreated from adding a second scroll listener.
        if (binding.codeReviews.adapter == null) {
            binding.codeReviews.adapter = CodeReviewListAdapter(
                onElementClick = {
                    it.review.openReview.launch()
                },
                onSecondaryElementClick = { codeReview ->
                    activity?.let {
                        // The secondary click opens the review's menu, and each choice is
                        // dispatched as an action carrying that review; when the fragment has no
                        // activity, nothing is shown.
                        CodeReviewUtils.showMenuForReviewWidget(
                            activity = it,
                            review = codeReview.review,
                            onAddTodo = {
                                dispatchAction(CodeReviewListContract.Action.AddReviewTodo(codeReview.review))
                            },
                            onRemoveTodo = {
                                dispatchAction(CodeReviewListContract.Action.RemoveReviewTodo(codeReview.review))
                            },
                            onClose = {
                                dispatchAction(CodeReviewListContract.Action.CloseReview(codeReview.review))
                            },
                            onReopen = {
                                dispatchAction(CodeReviewListContract.Action.ReopenMergeRequest(codeReview.review))
                            },
                        )
                    }
                }
            )
            // The cast on the next line expects setupRecyclerView to have given the list a
            // LinearLayoutManager, so this call must stay before it.
            binding.codeReviews.setupRecyclerView()
            val reviewListLayoutManager = binding.codeReviews.layoutManager as LinearLayoutManager
            // Paging is driven by the presenter: LoadMore is dispatched as the list nears its end,
            // and PaginationScrollListener decides how near that is from the threshold of 10.
            binding.codeReviews.addOnScrollListener(
                PaginationScrollListener(reviewListLayoutManager, threshold = 10) {
                    dispatchAction(CodeReviewListContract.Action.LoadMore)
                }
            )
        }
        if (filterAdapter == null) {
            // Chip callbacks: remove and clear go to the presenter, add asks it for the menu of
            // available filters, and edit skips the presenter and renders EditFilter straight
            // away.
            filterAdapter = CodeReviewListFilterAdapter(
                onRemoveFilterClick = { dispatchAction(CodeReviewListContract.Action.RemoveFromVisibleFilters(it)) },
                onEnableFilterClick = { dispatchAction(CodeReviewListContract.Action.ClearFilter(it)) },
                onAddFilterClick = { dispatchAction(CodeReviewListContract.Action.OpenFiltersMenu) },
                onEditFilterClick = { renderViewModel(CodeReviewListContract.ViewModel.EditFilter(it)) })
            binding.filters.adapter = filterAdapter
            // Adds gap_normal spacing between chips; it sits inside the null check because a
            // second decoration would double the gaps.
            binding.filters.addItemDecoration(
                HorizontalSpaceItemDecoration(
                    view.resources.getDimensionPixelOffset(
                        R.dimen.gap_normal
                    )
                )
            )
            binding.filters.setupRecyclerView()
        }
    }

    override fun onResume() {
        super.onResume()
        // The project key is peeked first, so the check stays cheap on every resume. The key and
        // the separate "result" entry are then consumed, and the ProjectSelected dispatch follows
        // only when a selection was actually returned.
        val projectKey: String? = peekNavResult(ProjectSelectionFragment.ARG_PROJECT_KEY)
        if (projectKey != null) {
            getNavResult(ProjectSelectionFragment.ARG_PROJECT_KEY)
            getNavResult("result")
            dispatchAction(CodeReviewListContract.Action.ProjectSelected(projectKey))
        }
    }

    /**
     * The presenter gets this view, a context, the project key from the navigation arguments and
     * createNavigation as the way to build navigation.
     */
    override fun createPresenter(): BasePresenter<CodeReviewListContract.Action, CodeReviewListContract.ViewModel> = CodeReviewListPresenter(
        this,
        requireContext(),
        navArgs.projectKey,
        this::createNavigation
    )

    /**
     * Each ViewModel kind updates only its own part of the screen, so models can arrive in any
     * order once the view is set up.
     */
    override fun renderViewModel(viewModel: CodeReviewListContract.ViewModel) {
        when (viewModel) {
            is CodeReviewListContract.ViewModel.Header -> {
                binding!!.toolbar.projectSelection.projectName.apply {
                    isVisible = true
                    text = viewModel.projectName
                    // Tapping the project name passes this Header model, along with the fixed code
                    // 29, to ActionClickListener.
                    setOnClickListener(ActionClickListener(this@CodeReviewListFragment, 29, viewModel))
                }
            }
            is CodeReviewListContract.ViewModel.CodeReviews -> {
                (binding!!.codeReviews.adapter as CodeReviewListAdapter).submitList(viewModel.reviews)
            }
            is CodeReviewListContract.ViewModel.ConnectivityViewProgress -> {
                if (viewModel.isLoading) {
                    binding!!.connectivityView.startInitialLoading()
                } else {
                    binding!!.connectivityView.finishInitialLoading()
                }
            }
            is CodeReviewListContract.ViewModel.Filters -> {
                // A soft cast, so a Filters model that arrives before the filter adapter exists is
                // dropped rather than thrown on.
                val list =
                    binding!!.filters.adapter as? CodeReviewListFilterAdapter
                list?.submitList(viewModel.filters)
            }
            is CodeReviewListContract.ViewModel.AvailableFiltersMenu -> {
                // The presenter supplies the ready-made menu items, and this only shows them in a
                // bottom sheet.
                requireContext().createBottomSheetDialog(viewModel.filters)
            }
            is CodeReviewListContract.ViewModel.EditFilter -> onEditFilter(viewModel.filter)
            is CodeReviewListContract.ViewModel.EmptyState -> {
                // InsufficientPermissions hides the list, the chips and all search controls. The
                // two no-reviews states keep the chips visible so filters can still be changed,
                // and they differ in icon (none when filters are applied) and message.
                when (viewModel) {
                    CodeReviewListContract.ViewModel.EmptyState.InsufficientPermissions -> {
                        binding!!.emptyState.setMessageRes(R.drawable.ic_oops, R.string.mr_missing_project_description)
                        binding!!.emptyState.show()
                        binding!!.codeReviews.visibility = View.INVISIBLE
                        binding!!.filters.visibility = View.INVISIBLE
                        binding!!.searchFab.hide()
                        binding!!.searchContainer.hide()
                        binding!!.searchDivider.hide()
                    }
                    CodeReviewListContract.ViewModel.EmptyState.NoReviews,
                    CodeReviewListContract.ViewModel.EmptyState.NoReviewsWithAppliedFilters -> {
                        binding!!.emptyState.setMessageRes(
                            if (viewModel == CodeReviewListContract.ViewModel.EmptyState.NoReviews) R.drawable.ic_empty_code_reviews else null,
                            if (viewModel == CodeReviewListContract.ViewModel.EmptyState.NoReviews) R.string.mr_no_reviews_description else R.string.mr_no_reviews_with_filters_description
                        )
                        binding!!.emptyState.show()
                        binding!!.codeReviews.visibility = View.INVISIBLE
                        binding!!.filters.show()
                    }
                    // Shows the list and chips again. The early return leaves the search controls
                    // as the user left them; only when both the button and the bar are GONE are
                    // the button restored and the bar and divider hidden.
                    CodeReviewListContract.ViewModel.EmptyState.Off -> {
                        binding!!.emptyState.visibility = View.INVISIBLE
                        binding!!.codeReviews.show()
                        binding!!.filters.show()
                        if (binding!!.searchFab.visibility != View.GONE || binding!!.searchContainer.visibility != View.GONE) return
                        binding!!.searchFab.show()
                        binding!!.searchContainer.hide()
                        binding!!.searchDivider.hide()
                    }
                }
            }
            // Writes to the inner input field directly, leaving the search bar's visibility
            // unchanged.
            CodeReviewListContract.ViewModel.ClearSearchField -> binding!!.searchView.binding.searchInput.setText("")
        }
    }

    /**
     * Opens the editor that fits the filter's kind, pre-filled from its current value; each editor
     * reports back as an UpdateFilter holding a new filter of the same kind.
     */
    private fun onEditFilter(codeReviewFilter: MobileCodeReviewListVm.CodeReviewFilter) {
        when (codeReviewFilter) {
            is MobileCodeReviewListVm.CodeReviewFilter.Repository -> {
                // The repository picker is a child of this fragment and scoped to its lifecycle; a
                // selected name comes back as a Repository filter.
                RepositorySelectionFilterFragment.show(
                    projectKey = navArgs.projectKey,
                    preselectedName = codeReviewFilter.name,
                    manager = childFragmentManager,
                    onRepositorySelected = {
                        dispatchAction(
                            CodeReviewListContract.Action.UpdateFilter(
                                MobileCodeReviewListVm.CodeReviewFilter.Repository(it)
                            )
                        )
                    },
                    lifecycleOwner = this
                )
            }
            is MobileCodeReviewListVm.CodeReviewFilter.Sorting -> {
                // The sort sheet has a header, a divider and one button per ReviewSorting value,
                // with the current one marked selected. It has no reset action, unlike the State
                // and Type sheets.
                val items = mutableListOf<MenuItem>()
                items.add(
                    MenuItem.Header(
                        title = getString(R.string.code_review_list_order_filter_title),
                        titleColorRes = R.color.text_secondary
                    )
                )
                items.add(MenuItem.Divider(false))
                ReviewSorting.values().forEach {
                    items.add(
                        MenuItem.Button(
                            icon = null,
                            title = it.getSortingLabel(requireContext()),
                            selected = codeReviewFilter.value == it,
                            clickListener = ActionThread.UI to {
                                dispatchAction(
                                    CodeReviewListContract.Action.UpdateFilter(
                                        MobileCodeReviewListVm.CodeReviewFilter.Sorting(
                                            it
                                        )
                                    )
                                )
                            }
                        )
                    )
                }
                requireActivity().createBottomSheetDialog(items)
            }
            is MobileCodeReviewListVm.CodeReviewFilter.State -> {
                // The header's reset action sends State(null), which clears the state filter; one
                // button follows for each CodeReviewStateFilter value.
                val items = mutableListOf<MenuItem>()
                items.add(
                    MenuItem.Header(
                        title = getString(R.string.code_review_list_state_filter_title),
                        titleColorRes = R.color.text_secondary,
                        onAction = MenuItem.Header.Action(
                            R.string.reset,
                            autoDismiss = true,
                            visible = true,
                            handler = {
                                dispatchAction(
                                    CodeReviewListContract.Action.UpdateFilter(
                                        MobileCodeReviewListVm.CodeReviewFilter.State(null)
                                    )
                                )
                            },
                        )
                    )
                )
                items.add(MenuItem.Divider(false))
                CodeReviewStateFilter.values().forEach { state ->
                    items.add(
                        MenuItem.Button(
                            icon = null,
                            title = state.getStateFilterLabel(requireContext())!!,
                            selected = codeReviewFilter.state == state,
                            clickListener = ActionThread.UI to {
                                dispatchAction(
                                    CodeReviewListContract.Action.UpdateFilter(
                                        MobileCodeReviewListVm.CodeReviewFilter.State(
                                            state
                                        )
                                    )
                                )
                            }
                        )
                    )
                }
                requireActivity().createBottomSheetDialog(items)
            }
            is MobileCodeReviewListVm.CodeReviewFilter.Type -> {
                // Type offers only MergeRequest and CommitSetReview, and the header reset sends
                // Type(null), which clears the filter.
                val items = mutableListOf<MenuItem>()
                items.add(
                    MenuItem.Header(
                        title = getString(R.string.code_review_list_type_filter_title),
                        titleColorRes = R.color.text_secondary,
                        onAction = MenuItem.Header.Action(
                            R.string.reset,
                            autoDismiss = true,
                            visible = true,
                            handler = {
                                dispatchAction(
                                    CodeReviewListContract.Action.UpdateFilter(
                                        MobileCodeReviewListVm.CodeReviewFilter.Type(null)
                                    )
                                )
                            },
                        )
                    )
                )
                items.add(MenuItem.Divider(false))
                items.add(
                    element = MenuItem.Button(
                        icon = null, title = getString(R.string.code_review_list_type_filter_mr), selected = codeReviewFilter.type == ReviewType.MergeRequest,
                        clickListener = ActionThread.UI to {
                            dispatchAction(
                                CodeReviewListContract.Action.UpdateFilter(
                                    MobileCodeReviewListVm.CodeReviewFilter.Type(
                                        ReviewType.MergeRequest
                                    )
                                )
                            )
                        }
                    )
                )
                items.add(
                    element = MenuItem.Button(
                        icon = null, title = getString(R.string.code_review_list_type_filter_code_review), selected = codeReviewFilter.type == ReviewType.CommitSetReview, clickListener = ActionThread.UI to {
                            dispatchAction(
                                CodeReviewListContract.Action.UpdateFilter(
                                    MobileCodeReviewListVm.CodeReviewFilter.Type(ReviewType.CommitSetReview)
                                )
                            )
                        }
                    )
                )
                requireActivity().createBottomSheetDialog(items)
            }
            is MobileCodeReviewListVm.CodeReviewFilter.Author -> {
                // Author and Reviewer share ReviewParticipantSelectionFragment and differ only in
                // title, fragment tag and the filter kind built from the result; the current
                // profile id, or null, is preselected.
                ReviewParticipantSelectionFragment.newInstance(
                    parentFragment = this@CodeReviewListFragment,
                    projectKey = navArgs.projectKey,
                    title = getString(R.string.select_author_title),
                    preselectedParticipantId = codeReviewFilter.profile?.id,
                    onResult = { name, profile ->
                        dispatchAction(
                            CodeReviewListContract.Action.UpdateFilter(
                                MobileCodeReviewListVm.CodeReviewFilter.Author(
                                    name = name,
                                    profile = profile
                                )
                            )
                        )
                    }
                ).show(childFragmentManager, "AuthorSelection")
            }
            is MobileCodeReviewListVm.CodeReviewFilter.Reviewer -> {
                ReviewParticipantSelectionFragment.newInstance(
                    parentFragment = this@CodeReviewListFragment,
                    projectKey = navArgs.projectKey,
                    title = getString(R.string.code_review_select_reviewer_title),
                    preselectedParticipantId = codeReviewFilter.profile?.id,
                    onResult = { name, profile ->
                        dispatchAction(
                            CodeReviewListContract.Action.UpdateFilter(
                                MobileCodeReviewListVm.CodeReviewFilter.Reviewer(
                                    name = name,
                                    profile = profile
                                )
                            )
                        )
                    }
                ).show(childFragmentManager, "ReviewerSelection")
            }
            is MobileCodeReviewListVm.CodeReviewFilter.DatesRange -> {
                // The picker opens on the filter's current start and end, and the chosen pair
                // replaces both dates in one UpdateFilter.
                IssueViewUtils.showDateRangePicker(
                    manager = childFragmentManager,
                    title = getString(R.string.commit_list_filter_select_date),
                    sinceDate = codeReviewFilter.startDate,
                    toDate = codeReviewFilter.endDate,
                    onRangeSelected = { start, end ->
                        dispatchAction(
                            CodeReviewListContract.Action.UpdateFilter(
                                MobileCodeReviewListVm.CodeReviewFilter.DatesRange(
                                    start,
                                    end
                                )
                            )
                        )
                    }
                )
            }
            // The name, branch or id filter is edited in the search field, not from a chip.
            is MobileCodeReviewListVm.CodeReviewFilter.NameBranchOrId -> Unit
        }
    }

    /**
     * The binding is dropped here rather than when the view goes away, which is what lets
     * onCreateView hand back the same view tree after a back-stack return.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
