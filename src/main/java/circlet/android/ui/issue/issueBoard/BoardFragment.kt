/*
 * Shows an issue board for one project board and optional sprint: a drag-enabled board of columns,
 * a minimap, a zoom button, a filter chip row and toolbar menu actions. User input is sent to the
 * presenter made in createPresenter as BoardContract.Action values. The presenter replies through
 * renderViewModel, which handles each ViewModel subtype. The binding, optionsMenu, filterAdapter,
 * filtersActive and scaleFactors fields carry state between those calls. The zoom level and the
 * selected column are saved in AppSettings under a key built from the board and sprint ids.
 */
package circlet.android.ui.issue.issueBoard

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.widget.CompoundButtonCompat
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.navArgs
import circlet.android.app.AppSettings
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.HorizontalSpaceItemDecoration
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.runtime.utils.getNavResult
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.utils.peekNavResult
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.showAlertDialog
import circlet.android.runtime.utils.setMenuItemClickListener
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.loadTintedAppBarIcon
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.issue.EditIssueFragmentArgs
import circlet.android.ui.issue.IssueViewUtils
import circlet.android.ui.issue.issueList.IssueListFilterAdapter
import circlet.android.ui.issue.issueList.filter.IssueFilterListFragment
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionContract
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionFragment
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueSelectionFragment
import circlet.android.ui.issue.issueList.IssueListContract.IssueItem
import circlet.android.ui.issue.issueList.IssueListFragmentDirections
import circlet.platform.api.KotlinXDate
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentBoardBinding
import com.jetbrains.space.databinding.StatusRadioItemBinding

class BoardFragment : BaseFragment<BoardContract.Action, BoardContract.ViewModel>(), BoardContract.View {

    /**
     * Kept across view recreation: onCreateView reuses it rather than inflating again, and
     * onDestroyView leaves it set. So the board, minimap and filter row keep their state when the
     * fragment comes back from the back stack.
     */
    var binding: FragmentBoardBinding? = null
    /**
     * Set only in onCreateOptionsMenu. While it is null, BoardInfo skips the menu setup and
     * updateFilterIcon changes nothing.
     */
    private var optionsMenu: Menu? = null
    private var filterAdapter: IssueListFilterAdapter? = null
    /**
     * Cached from the last Filters view model so that the menu's filter toggle can choose an icon
     * without a view model at hand.
     */
    private var filtersActive = false

    private val navArgs by navArgs<BoardFragmentArgs>()
    private val args get() = navArgs

    /**
     * Current zoom level; only applyScale assigns it, so it always matches the scale set on
     * scrollView.
     */
    private var scaleFactors = ScaleFactors.DEFAULT

    companion object {
        /**
         * The zoom levels that onToggleScaleButton cycles through. Each scale value is also what
         * gets saved, and restoreZoom matches a saved value against these exact values, so
         * changing one makes older saved zooms fall back to DEFAULT.
         */
        enum class ScaleFactors(val scale: Float) {
            DEFAULT(1f),
            HALF(.54f),
            THIRD(.28f)
        }
    }

    /**
     * Settings key for zoom and selected column; board and sprint ids are concatenated so each pair
     * keeps its own values.
     */
    private val boardId: String
        get() = "${args.boardId}${args.sprintId}"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A binding that survived onDestroyView is returned as is, so the existing view tree is
        // used again.
        val binding = binding ?: FragmentBoardBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.binding!!.apply {
            // Toolbar navigation does not pop the fragment directly. It asks the presenter to
            // clear its cache, and the presenter's Finish view model does the pop.
            initToolbarDefaults(toolbarWithDescription.toolbarWithDescription) {
                dispatchAction(BoardContract.Action.ClearCacheAndFinish)
            }
            toolbarWithDescription.toolbarPicture.isVisible = false

            // Bound to the view lifecycle. After the first back press it disables itself, so a
            // second press goes to the default handling while the presenter finishes.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    dispatchAction(BoardContract.Action.ClearCacheAndFinish)
                    isEnabled = false
                }
            })

            // The floating view for a dragged card lives in miniMapLayout, the same container
            // whose measured size applyScale uses, and scrollView is given it to drive the drag.
            val dragItem = DragItem(requireContext())
            miniMapLayout.addView(dragItem.view)
            scrollView.setDragItem(dragItem)
            resizeButton.setOnClickListener { onToggleScaleButton() }
            scrollView.setSnapToColumnsWhenScrolling(true)
            scrollView.setSnapToColumnWhenDragging(true)
            scrollView.setSnapDragItemToTouch(true)
            scrollView.setColumnSnapPosition(BoardView.ColumnSnapPosition.LEFT)
            // Restore the saved zoom once the board container has been laid out
            miniMapLayout.post {
                binding!!.miniMapLayout.addOnLayoutChangeListener(BoardLayoutChangeListener(this@BoardFragment))
            }
        }

        // The adapter and its item decoration are set up once per fragment instance. Because the
        // binding and its RecyclerView are reused, running this again would stack a second spacing
        // decoration.
        if (filterAdapter == null) {

            // Callbacks in order: remove a filter chip, open the add-filter list, and tap a chip
            // to edit its value. A chip with no vm is ignored.
            filterAdapter = IssueListFilterAdapter(
                { dispatchAction(BoardContract.Action.RemoveFilter(it)) },
                { dispatchAction(BoardContract.Action.AddFilter) },
                { filter, _ -> filter.vm?.let { dispatchAction(BoardContract.Action.FilterSelected(it.key)) } }
            )

            this.binding!!.apply {
                filters.adapter = filterAdapter
                filters.addItemDecoration(
                    HorizontalSpaceItemDecoration(
                        view.resources.getDimensionPixelOffset(circlet.android.runtime.R.dimen.spacing_line_1)
                    )
                )
                filters.setupRecyclerView()
            }
        }
    }

    /**
     * projectId and boardId must be present in the nav args; the !! throws if either is missing.
     * sprintId is passed through unchanged.
     */
    override fun createPresenter(): BasePresenter<BoardContract.Action, BoardContract.ViewModel> =
        BoardPresenter(this, requireContext(), args.projectId!!, args.boardId!!, args.sprintId, this::createNavigation)

    /**
     * Applies one presenter output. Each branch touches only the views that its ViewModel subtype
     * concerns.
     */
    override fun renderViewModel(viewModel: BoardContract.ViewModel) {
        when (viewModel) {
            is BoardContract.ViewModel.BoardInfo -> {
                // The listener is replaced on each BoardInfo so that it uses the latest sprint
                // list. With no sprints, a tap does nothing.
                binding!!.toolbarWithDescription.toolbarWithDescription.setSingleClickListener {
                    if (viewModel.sprints.isNotEmpty()) {
                        SprintSelectionFragment.newInstance(
                            viewModel.projectId,
                            viewModel.boardId,
                            viewModel.sprintId,
                            viewModel.sprints
                        ).show(childFragmentManager, "SprintSelection")
                    }
                }

                binding!!.toolbarWithDescription.boardTitle.text = viewModel.boardName
                binding!!.toolbarWithDescription.boardDescription.text = viewModel.sprintTitle
                // The sprint line and its chevron are shown together, and only when the sprint
                // title is neither null nor empty.
                val hasDescription = !viewModel.sprintTitle.isNullOrEmpty()
                binding!!.toolbarWithDescription.boardDescription.isVisible = hasDescription
                binding!!.toolbarWithDescription.chevron.isVisible = hasDescription
                // The listeners are bound again on each BoardInfo so they use its url and boardId.
                // The add and remove favourite items are never visible together, because each
                // checks isFavorite the opposite way.
                optionsMenu?.let {
                    it.findItem(R.id.menu_openInBrowser)?.isVisible = true
                    it.setMenuItemClickListener(R.id.menu_openInBrowser) {
                        requireContext().openUrl(viewModel.url, false)
                    }
                    it.findItem(R.id.menu_copyLink)?.isVisible = true
                    it.setMenuItemClickListener(R.id.menu_copyLink) {
                        requireContext().copyToClipboard(viewModel.url, viewModel.url, false)
                    }
                    it.findItem(R.id.menu_addToFavorites)?.isVisible = !viewModel.isFavorite
                    it.setMenuItemClickListener(R.id.menu_addToFavorites) {
                        dispatchAction(BoardContract.Action.AddToFavorites(viewModel.boardId))
                    }
                    it.findItem(R.id.menu_removeFromFavorites)?.isVisible = viewModel.isFavorite
                    it.setMenuItemClickListener(R.id.menu_removeFromFavorites) {
                        dispatchAction(BoardContract.Action.RemoveFromFavorites(viewModel.boardId))
                    }
                }
            }
            is BoardContract.ViewModel.Issues -> {
                binding!!.apply {
                    // While a card is being dragged, the whole column update is skipped so columns
                    // are not rebuilt under the finger. That update is lost, but loading is still
                    // marked finished below.
                    if (!binding!!.scrollView.isDragging()) {
                        // Columns are rebuilt only when their count changes. Otherwise each is
                        // updated in place by index, which relies on columnLayout children being
                        // in the same order as elements.
                        if (scrollView.currentColumnCount != viewModel.elements.size) {
                            scrollView.clearColumns()
                            viewModel.elements.forEach { scrollView.addColumn(it) }
                        } else {
                            viewModel.elements.withIndex().forEach { (index, column) ->
                                val columnView = scrollView.columnLayout.getChildAt(index)
                                scrollView.updateColumn(columnView, column)
                            }
                        }
                        // Bound again on each update so the callbacks see the current viewModel;
                        // onIssueIdsChanged reads column names from it.
                        scrollView.setBoardActions(object : BoardActions {
                            override fun onIssueDropped(
                                from: Int, to: Int, issue: IssueItem, newStatus: String?
                            ) {
                                dispatchAction(BoardContract.Action.MoveIssue(from, to, issue, newStatus))
                            }

                            override fun onIssueCardClick(issue: BoardContract.IssueCard) {
                                // If the fragment is no longer attached to an activity, the tap is
                                // dropped.
                                val navController = activity?.findNavControllerForActivity() ?: return
                                val directions = IssueListFragmentDirections.issue(
                                    projectKey = issue.issue.projectKey.key,
                                    issueId = issue.issue.issueId
                                )
                                navController.navigateSafe(directions)
                            }

                            override fun onColumnClick(column: BoardContract.BoardColumn) {
                                // A tap on a column header creates an issue in that column.
                                if (!column.canCreateIssue) return
                                val navController = activity?.findNavControllerForActivity() ?: return
                                // The new issue starts with the column's first status, or null if
                                // the column has no statuses, plus the column's board and sprint.
                                val newIssueArgs = EditIssueFragmentArgs(
                                    projectId = args.projectId,
                                    status = column.statuses.firstOrNull()?.id,
                                    boardId = column.boardId,
                                    sprintId = column.sprintId
                                )
                                navController.navigate(R.id.action_new_issue_fragment, newIssueArgs.toBundle())
                            }

                            // Syncs the minimap highlight with the columns now visible and saves
                            // the current column by name, not by index, because the restore below
                            // looks the column up by name.
                            override fun onIssueIdsChanged(
                                columnIndex: Int, visibleColumns: List<Int>
                            ) {
                                binding!!.miniMap.setSelected(visibleColumns)
                                AppSettings.saveIssueBoardColumnSelected(
                                    boardId = boardId,
                                    columnName = viewModel.elements[columnIndex].name
                                )
                            }
                        })
                        // -1 when nothing is saved or the saved name is no longer a column. For
                        // example, a saved "Done" with columns ["Open", "Done"] gives 1.
                        val selectedColumn = viewModel.elements.indexOfFirst {
                            it.name == AppSettings.loadIssueBoardColumnSelected(boardId = boardId)
                        }
                        // The minimap receives one entry per column: that column's issue count.
                        miniMap.setColumns(viewModel.elements.map { it.issues.size })
                        miniMap.setSelectionListener(object : SelectedColumnListener {
                            override fun onColumnSelected(index: Int) {
                                // A negative index from the minimap is treated as the first
                                // column.
                                if (index < 0) {
                                    binding!!.scrollView.scrollToColumn(0, smoothScroll = false)
                                } else {
                                    binding!!.scrollView.scrollToColumn(index, smoothScroll = false)
                                }
                            }
                        })
                        // One-shot listener: it removes itself, then scrolls to the saved column
                        // before the first draw after this update. Returning false cancels that
                        // draw pass, so the next frame already shows the scrolled position.
                        binding!!.scrollView.viewTreeObserver.addOnPreDrawListener(object :
                            ViewTreeObserver.OnPreDrawListener {
                            override fun onPreDraw(): Boolean {
                                binding!!.scrollView.viewTreeObserver.removeOnPreDrawListener(this)
                                if (selectedColumn < 0) {
                                    binding!!.scrollView.scrollToColumn(0, smoothScroll = false)
                                } else {
                                    binding!!.scrollView.scrollToColumn(selectedColumn, smoothScroll = false)
                                }
                                return false
                            }
                        })
                    }
                    // Runs even when the column update was skipped during a drag, so the loading
                    // indicator always ends.
                    loadingView.finishInitialLoading()
                }
            }
            is BoardContract.ViewModel.Filters -> {
                val filters = viewModel.filters
                // The filter icon counts as active only when some filter has a value.
                filtersActive = filters.any {
                    val filterVm = it.vm
                    filterVm != null && !filterVm.emptyProperty.value
                }
                // The icon is chosen from whether the chip row is visible right now. Only the menu
                // toggle changes that visibility.
                val isShown = binding!!.filters.visibility == View.VISIBLE
                updateFilterIcon(shouldShowFilters = isShown, shouldShowFiltersInactive = filtersActive.not())
                filterAdapter?.submitList(filters)
            }
            is BoardContract.ViewModel.FilterScreen -> {
                // Both value pickers are opened in ISSUE_BOARD mode. The custom flag decides which
                // picker is shown.
                val selectionMode = IssueFilterValueCustomSelectionContract.SelectionMode.ISSUE_BOARD
                if (viewModel.custom) {
                    IssueFilterValueCustomSelectionFragment.newInstance(
                        viewModel.filterId,
                        viewModel.projectId,
                        selectionMode,
                    ).show(childFragmentManager, "CustomFilterValueSelection")
                } else {
                    IssueFilterValueSelectionFragment.newInstance(
                        viewModel.filterId,
                        viewModel.projectId,
                        selectionMode,
                    ).show(childFragmentManager, "FilterValueSelection")
                }
            }
            is BoardContract.ViewModel.AvailableFilters -> {
                // The three lists are handed over as comma-joined strings, with ids and names
                // matched by position.
                val filterIds = viewModel.filterIds.joinToString(separator = ",")
                val filterNames = viewModel.filterNames.joinToString(separator = ",")
                val selectedFilterIds = viewModel.selectedFilterIds.joinToString(separator = ",")
                IssueFilterListFragment.newInstance(filterIds, filterNames, selectedFilterIds)
                    .show(childFragmentManager.beginTransaction().addToBackStack("FilterSelection"), "FilterSelectionFragment")
                // Removing before adding keeps exactly one registration when the list is opened
                // more than once.
                childFragmentManager.removeOnBackStackChangedListener(backstackListener)
                childFragmentManager.addOnBackStackChangedListener(backstackListener)
            }
            is BoardContract.ViewModel.DateRangePicker -> {
                // Opens prefilled with the filter's name and current range. The chosen pair is
                // sent back together with the same filterVm.
                IssueViewUtils.showDateRangePicker(
                    childFragmentManager, viewModel.filterVm.nameProperty.value, viewModel.dateStart, viewModel.dateEnd
                ) { fromDate: KotlinXDate, toDate: KotlinXDate ->
                    dispatchAction(BoardContract.Action.DateRangeSelected(viewModel.filterVm, fromDate, toDate))
                }
            }
            is BoardContract.ViewModel.StatusDialog -> {
                // A plain LinearLayout, not a RadioGroup, holds the rows. The checked-change
                // listener below keeps only one row checked by unchecking all the others.
                val rootLayout = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
                val bindings = mutableListOf<StatusRadioItemBinding>()

                viewModel.statuses.forEachIndexed { index, (name, color) ->
                    val radioItemBinding = StatusRadioItemBinding.inflate(LayoutInflater.from(rootLayout.context))
                    rootLayout.addView(radioItemBinding.root)
                    bindings.add(radioItemBinding)
                    radioItemBinding.radioButton.apply {
                        // The first state matches when the button is not checked (the negated
                        // attribute) and uses text_secondary; a checked button uses spaceblue.
                        val colorStateList = ColorStateList(
                            arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
                            intArrayOf(
                                ContextCompat.getColor(context, R.color.text_secondary),
                                ContextCompat.getColor(context, R.color.spaceblue)
                            )
                        )
                        CompoundButtonCompat.setButtonTintList(this, colorStateList)
                        // The first status starts checked, so OK always has a row to read until
                        // the user picks another.
                        if (index == 0) isChecked = true
                        // A state change to unchecked is ignored; only a newly checked button
                        // clears the rest.
                        setOnCheckedChangeListener { button, checked ->
                            if (checked) {
                                bindings.forEach { if (it.radioButton != button) it.radioButton.isChecked = false }
                            }
                        }
                    }
                    radioItemBinding.radioButtonText.apply {
                        text = name
                        setTextColor(color)
                        backgroundTintList = ColorStateList.valueOf(color)
                    }
                }

                // Any close other than OK puts the card back where it was.
                var statusChosen = false
                // statusChosen is set only by OK. If onDismiss runs after OK, the flag keeps it
                // from also sending ResetMovedIssue.
                requireContext().showAlertDialog(
                    title = getString(R.string.issue_board_dialog_set_status),
                    message = getString(R.string.issue_board_dialog_status_choice, viewModel.statuses.size, viewModel.issueNumber),
                    positiveButton = DialogButton(
                        text = getString(R.string.dialog_status_ok),
                        onClick = {
                            rootLayout.children.firstOrNull { it.findViewById<RadioButton>(R.id.radioButton)?.isChecked == true }?.let {
                                statusChosen = true
                                dispatchAction(
                                    BoardContract.Action.MoveIssueWithStatus(
                                        moveAction = viewModel.moveAction,
                                        status = it.findViewById<TextView>(R.id.radioButtonText)?.text.toString()
                                    )
                                )
                            }
                        }
                    ),
                    onDismiss = { if (!statusChosen) dispatchAction(BoardContract.Action.ResetMovedIssue) },
                    embeddedView = rootLayout
                )
            }

            is BoardContract.ViewModel.Loading -> {
                // Starting to load hides any earlier error.
                binding!!.loadingView.startInitialLoading()
                binding!!.errorView.isVisible = false
            }
            is BoardContract.ViewModel.Error -> {
                // The error state stops the loading indicator and always shows the same network
                // error text.
                binding!!.loadingView.finishInitialLoading()
                binding!!.errorView.isVisible = true
                binding!!.errorView.setText(R.string.networkError)
            }
            is BoardContract.ViewModel.Finish -> {
                // Pops this fragment; a null nav controller makes this a no-op.
                findNavController()?.popBackStack()
            }
        }
    }

    /**
     * Checks the "new_filter" nav result with peek and takes it only when present. It then
     * dispatches FilterSelected and unregisters itself; a back stack change that brings no result
     * leaves it registered for the next one.
     */
    private val backstackListener = object : FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {
            val selectedFilter: String? = peekNavResult("new_filter")
            if (selectedFilter != null) {
                getNavResult("new_filter")
                dispatchAction(BoardContract.Action.FilterSelected(selectedFilter))
                childFragmentManager.removeOnBackStackChangedListener(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // While any child fragment (picker, dialog) is attached, the menu is left untouched and
        // optionsMenu is not updated.
        if (childFragmentManager.fragments.isNotEmpty()) return
        menu.clear()
        inflater.inflate(R.menu.menu_not_minimalized, menu)

        // Toggles the chip row. The icon is computed from the state the row is about to have,
        // before visibility is changed.
        menu.setMenuItemClickListener(R.id.filters) {
            binding?.let {
                val shouldShowFilters = it.filters.visibility != View.VISIBLE
                updateFilterIcon(shouldShowFilters = shouldShowFilters, shouldShowFiltersInactive = filtersActive.not())
                it.filters.visibility = if (shouldShowFilters) View.VISIBLE else View.GONE
            }
        }
        optionsMenu = menu
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reads the saved zoom and matches it exactly against ScaleFactors. This works because saved
     * values come from those same constants; a missing or unknown value gives DEFAULT. It uses
     * measured sizes through applyScale, so it is only useful after layout.
     */
    internal fun restoreZoom() {
        val scale = AppSettings.loadIssueBoardZoomValue(boardId = boardId)
        val zoomFactor = ScaleFactors.values().firstOrNull { it.scale == scale } ?: ScaleFactors.DEFAULT
        updateScaleIcon(scale = zoomFactor)
        applyScale(scale = zoomFactor)
    }

    /**
     * Cycles DEFAULT → HALF → THIRD → DEFAULT. The new level is saved before it is applied.
     */
    internal fun onToggleScaleButton() {
        val newFactor = when (scaleFactors) {
            ScaleFactors.DEFAULT -> ScaleFactors.HALF
            ScaleFactors.HALF -> ScaleFactors.THIRD
            else -> ScaleFactors.DEFAULT
        }

        AppSettings.saveIssueBoardZoomValue(
            boardId = boardId,
            factor = newFactor.scale,
        )

        updateScaleIcon(scale = newFactor)
        applyScale(scale = newFactor)
    }

    /**
     * THIRD shows the minus icon and the other two levels show the plus icon.
     */
    private fun updateScaleIcon(scale: ScaleFactors) {
        when (scale) {
            ScaleFactors.THIRD -> binding!!.resizeButton.setImageResource(R.drawable.ic_resize_button_minus)
            else -> binding!!.resizeButton.setImageResource(R.drawable.ic_resize_button_plus)
        }
    }

    /**
     * Shrinks scrollView visually from its top-left corner and enlarges its layout size by 1/scale
     * so that it still fills miniMapLayout once scaled. For example, a 1080×1920 container at HALF
     * (0.54) gives 2000×3555 layout pixels, drawn at about 1080×1920. Before layout the measured
     * sizes are 0, which would give a zero-size board.
     */
    private fun applyScale(scale: ScaleFactors) {
        val scaleAmount = scale.scale
        val height = binding!!.miniMapLayout.measuredHeight
        val width = binding!!.miniMapLayout.measuredWidth
        binding!!.scrollView.apply kotlinExtension@ {
            this@kotlinExtension.scaleX = scaleAmount
            this@kotlinExtension.scaleY = scaleAmount
            this@kotlinExtension.pivotX = 0f
            this@kotlinExtension.pivotY = 0f
            setZoomMultiplier(scaleAmount)
            layoutParams = LinearLayout.LayoutParams((width / scaleAmount).toInt(), (height / scaleAmount).toInt())
            invalidate()
            requestLayout()
            // The posted invalidate redraws once more after the requested layout pass has run.
            post { invalidate() }
        }
        scaleFactors = scale
    }

    /**
     * Inactive icon while the chip row is shown; active icon when it is hidden and no filter has a
     * value; disabled icon when it is hidden and some filter has a value. All three icons are
     * loaded on each call, and nothing changes while optionsMenu is null.
     */
    private fun updateFilterIcon(shouldShowFilters: Boolean, shouldShowFiltersInactive: Boolean) {
        val activeIcon = loadTintedAppBarIcon(requireContext(), R.drawable.ic_bottom_sheet_filter)
        val disabledIcon = loadTintedAppBarIcon(requireContext(), R.drawable.ic_bottom_sheet_filter_disable)
        val inactiveIcon = loadTintedAppBarIcon(requireContext(), R.drawable.ic_bottom_sheet_filter_inactive)
        optionsMenu?.findItem(R.id.filters)?.icon = when {
            shouldShowFilters -> inactiveIcon
            shouldShowFiltersInactive -> activeIcon
            else -> disabledIcon
        }
    }
}
