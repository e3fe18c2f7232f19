/*
 * Shows an issue's sub-item checklist in a bottom sheet made of a header, a divider, a recycler
 * list and a footer of add and edit buttons. A ChecklistPresenter, built from the fragment
 * arguments, drives the sheet through renderViewModel. Loading builds the sheet layout, and later
 * view models refill the list source, switch modes, scroll, select, retitle or show errors.
 * Gestures in the adapter, header and footer become ChecklistDocumentContract actions sent back
 * through dispatchAction. The sheet follows the presenter's mode by enabling footer buttons,
 * turning drag on or off and locking scroll, and it relies on the projectId, checklistId, issueId
 * and canEdit arguments that newInstance sets.
 */
package circlet.android.ui.issue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.removeItemsWhere
import circlet.android.runtime.utils.setVisible
import circlet.android.runtime.utils.showFragmentAlertDialog
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.chat.utils.KeyboardListener
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.chatInfo.ChannelInfoFragmentDirections
import circlet.android.ui.common.list.FixedListSource
import circlet.android.ui.common.list.ListContract
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.documents.checklists.ChecklistDocumentAdapter
import circlet.android.ui.documents.checklists.ChecklistDocumentContract
import circlet.android.ui.documents.checklists.ChecklistPresenter
import circlet.android.ui.issue.issueList.sheet.IssuesBottomSheet
import circlet.android.ui.projects.ProjectKeyId
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ChecklistAddNewItemBinding
import com.jetbrains.space.databinding.ChecklistsScreenBinding
import mobile.documents.MobileChecklistVM

/**
 * Acts as the checklist View for the presenter: it renders view models and forwards user input as
 * actions.
 */
class IssueSubItemsBottomSheet : BaseBottomSheetDialogFragment<ChecklistDocumentContract.Action, ChecklistDocumentContract.ViewModel>(), ChecklistDocumentContract.View {

    /**
     * Set when the list item's adapter factory runs, and null before then, so every use of it is
     * null-safe.
     */
    internal var recyclerView: RecyclerView? = null
    /**
     * Stored by the same adapter factory; mode handlers, footer buttons and scrolling reach the
     * list through it.
     */
    internal var adapter: ChecklistDocumentAdapter? = null
    /**
     * Created fresh on each Loading, and ShowItems pushes items into it. The list's source lambda
     * uses !!, so the list must not ask for its source before Loading has set this.
     */
    private var itemsSource: FixedListSource<MobileChecklistVM.Item>? = null
    /**
     * Footer binding kept so mode changes can enable or disable its buttons; while it is null
     * those calls do nothing.
     */
    private var addItemBinding: ChecklistAddNewItemBinding? = null

    /**
     * Only the inflated root is returned. The visible content is added later by showItems when
     * Loading arrives.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ChecklistsScreenBinding.inflate(inflater)

        return binding.root
    }

    /**
     * Each view model kind updates a separate part of the sheet; only Loading builds the layout,
     * and the rest assume it already exists.
     */
    override fun renderViewModel(viewModel: ChecklistDocumentContract.ViewModel) {
        when (viewModel) {
            is ChecklistDocumentContract.ViewModel.Loading -> {
                // Starts empty, so any items shown before this Loading are dropped until the next
                // ShowItems.
                itemsSource = object : FixedListSource<MobileChecklistVM.Item>(emptyList()) {}
                // The header carries three actions: edit, expand all and collapse all. Its
                // subtitle and timestamp views are enabled or disabled later by the list state
                // listener.
                val header = MenuItem.Header(
                    viewModel.title,
                    onAction = MenuItem.Header.Action(R.string.checklist_action_edit_items, false, false) {
                        // The header "edit" action enters edit mode, matching the "edit" button in
                        // applyMode.
                        enterEditMode()
                    },
                    onOk = MenuItem.Header.Action(R.string.checklist_action_expand_items, false, false) {
                        dispatchAction(ChecklistDocumentContract.Action.ExpandAll)
                    },
                    onCancel = MenuItem.Header.Action(R.string.checklist_action_collapse_items, false, false) {
                        dispatchAction(ChecklistDocumentContract.Action.CollapseAll)
                    }
                )

                // Inflated at once rather than inside the footer lambda, so addItemBinding is set
                // before any UpdateMode can arrive.
                val footerView =
                    ChecklistAddNewItemBinding.inflate(LayoutInflater.from(this@IssueSubItemsBottomSheet.requireContext()))
                        .also { addItemBinding = it }
                val footer = MenuItem.Footer { _: BottomSheetView ->
                    val linkedIssues = requireArguments().getString("issueId")?.let { listOf(it) } ?: emptyList()

                    footerView.apply {
                        buttonLayout.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.activity_background
                            )
                        )
                        // Picking an issue in the dialog sends its link to the presenter as
                        // AddIssue.
                        firstText.setOnClickListener {
                            showAddIssueLinkDialog(this@IssueSubItemsBottomSheet, linkedIssues) { link ->
                                dispatchAction(ChecklistDocumentContract.Action.AddIssue(link))
                            }
                        }
                        // Scrolls to the last row before starting a new item so the new row is in
                        // view. For example, with 5 rows it scrolls to position 4. Nothing happens
                        // if the list is not bound yet.
                        secondText.setOnClickListener {
                            val list = recyclerView
                            val listAdapter = adapter
                            if (list != null && listAdapter != null) {
                                list.scrollToPosition(listAdapter.itemCount - 1)
                                dispatchAction(ChecklistDocumentContract.Action.StartNewItem(null))
                            }
                        }
                        // Initial handler only; applyMode replaces it for each mode.
                        actionText.setOnClickListener { enterEditMode() }
                    }.root
                }
                // The order of this list sets the sheet's layout from top to bottom; the sheet may
                // open at half or full height.
                showItems(
                    listOf(
                        header,
                        MenuItem.Divider(false),
                        MenuItem.ListItem(
                            source = { _, _ -> itemsSource!! },
                            adapter = { recyclerView, _, _ ->
                                this.recyclerView = recyclerView
                                val canEdit = requireArguments().getBoolean("canEdit")

                                ChecklistDocumentAdapter(
                                    recyclerView,
                                    canEdit,
                                    { item, checked ->
                                        dispatchAction(ChecklistDocumentContract.Action.ToggleItem(item, checked))
                                    },
                                    { item, position ->
                                        dispatchAction(
                                            ChecklistDocumentContract.Action.CheckRightsAndShowDialog(
                                                item,
                                                position
                                            )
                                        )
                                    },
                                    { name, item ->
                                        dispatchAction(ChecklistDocumentContract.Action.EditItem(name, item))
                                    },
                                    { item ->
                                        dispatchAction(ChecklistDocumentContract.Action.ToggleCollaps(item))
                                    },
                                    { name, newLineNext ->
                                        dispatchAction(ChecklistDocumentContract.Action.AddItem(name, newLineNext))
                                    },
                                    { item ->
                                        dispatchAction(ChecklistDocumentContract.Action.StartNewItem(item))
                                    },
                                    { dispatchAction(ChecklistDocumentContract.Action.DeleteNewItem) },
                                    { item, _ ->
                                        dispatchAction(ChecklistDocumentContract.Action.DeleteItem(item = item))
                                    },
                                    { dispatchAction(ChecklistDocumentContract.Action.NewItemUpdate(it)) },
                                    { item, isFocused, start, end ->
                                        getBottomSheetView()?.let {
                                            // Focusing an item expands the sheet to full screen,
                                            // giving the editor room, before the presenter is told
                                            // about the focus.
                                            BottomSheetView.expandToFullScreen(it)
                                        }
                                        dispatchAction(
                                            ChecklistDocumentContract.Action.OnItemFocused(item, isFocused, start, end)
                                        )
                                    },
                                    { fromItem, toItem ->
                                        dispatchAction(
                                            ChecklistDocumentContract.Action.DragAndDrop(
                                                fromItem,
                                                toItem
                                            )
                                        )
                                    },
                                    { item ->
                                        dispatchAction(ChecklistDocumentContract.Action.AddIndent(item))
                                    },
                                    { item ->
                                        dispatchAction(ChecklistDocumentContract.Action.RemoveIndent(item))
                                    },
                                    { item ->
                                        dispatchAction(ChecklistDocumentContract.Action.CreateIssue(item))
                                    },
                                    { item ->
                                        findNavController()?.let {
                                            // A missing projectId argument throws here, and the !!
                                            // on issueId means this callback expects only items
                                            // linked to an issue.
                                            val projectId = requireArguments().getString("projectId")!!
                                            // Opens the linked issue's channel info screen in this
                                            // project.
                                            it.navigateSafe(
                                                ChannelInfoFragmentDirections.createChannelInfoAction(
                                                    item.issueId!!,
                                                    projectId
                                                )
                                            )
                                        }
                                        // The sheet is dismissed even when no navigation
                                        // controller was found.
                                        dismissSheet()
                                    }
                                ).also {
                                    // Kept so code outside the factory can toggle drag mode,
                                    // select rows and scroll.
                                    this.adapter = it
                                }
                            },
                            emptyStateText = getString(R.string.checklist_empty_list_message_for_add_subitem),
                            listStateListener = { state: ListContract.ViewModel.Vm.State ->
                                val enabled = (state is ListContract.ViewModel.Vm.State.Success && state.size > 0)
                                header.run {
                                    // The header views are enabled only for a successful state
                                    // with at least one item. For example, a Success of size 0, or
                                    // any non-Success state, disables them.
                                    subtitleViewProvider?.invoke()?.isEnabled = enabled
                                    timestampViewProvider?.invoke()?.isEnabled = enabled
                                }
                            }
                        ),
                        footer
                    ),
                    BottomSheetView.Mode.HALF_OR_FULL_SCREEN
                )
            }

            is ChecklistDocumentContract.ViewModel.UpdateMode -> {
                // applyMode handles the action button; the branches below handle drag, scrolling
                // and the two add buttons.
                val mode = viewModel.mode
                applyMode(mode, viewModel.itemsCount)
                when (mode) {
                    // Idle: drag is off and the sheet scrolls again; the add buttons follow the
                    // canEdit argument.
                    ChecklistDocumentContract.Mode.IDLE -> {
                        adapter?.setDragMode(false)
                        getBottomSheetView()?.enableScroll(true)

                        val canEdit = requireArguments().getBoolean("canEdit")
                        addItemBinding?.firstText?.setEnabled(canEdit)
                        addItemBinding?.secondText?.setEnabled(canEdit)
                    }
                    // While a new row is being typed, both add buttons stay disabled so a second
                    // new item cannot start.
                    ChecklistDocumentContract.Mode.NEW_ITEM -> {
                        addItemBinding?.firstText?.setEnabled(false)
                        addItemBinding?.secondText?.setEnabled(false)
                        adapter?.setDragMode(false)
                        getBottomSheetView()?.enableScroll(true)
                    }
                    // Reorder: sheet scrolling is locked so drag gestures move rows instead of the
                    // sheet, and the root view is forced visible.
                    ChecklistDocumentContract.Mode.REORDER -> {
                        adapter?.setDragMode(true)
                        requireView().setVisible(true)
                        getBottomSheetView()?.enableScroll(false)
                        addItemBinding?.firstText?.setEnabled(false)
                        addItemBinding?.secondText?.setEnabled(false)
                    }
                }
            }

            is ChecklistDocumentContract.ViewModel.ShowItems -> {
                // Read now so the delayed runnable below uses this sheet view.
                val sheetView = getBottomSheetView()
                viewModel.run {
                    val itemsCount = items.size
                    // The item count drives the action button. For example, a list with one item
                    // leaves it disabled in IDLE, since more than one is required.
                    applyMode(mode, itemsCount)
                    itemsSource?.setItems(items)
                }
                val mode = viewModel.mode
                // Once the list has settled, drop unfinished new-item rows when not editing
                recyclerView?.postDelayed({
                    if (mode == ChecklistDocumentContract.Mode.IDLE) {
                        sheetView?.animateToTop {
                            recyclerView?.removeItemsWhere { it is MobileChecklistVM.Item.NewItem }
                        }
                    }
                }, 75)
            }

            is ChecklistDocumentContract.ViewModel.ScrollToBottom -> {
                // The scroll is posted to the list after the sheet reaches the top, so it runs on
                // a later pass. For example, with 10 items it lands on position 9.
                getBottomSheetView()?.animateToTop {
                    recyclerView?.let { view ->
                        view.post {
                            adapter?.let { view.scrollToPosition(it.itemCount - 1) }
                        }
                    }
                }
            }

            is ChecklistDocumentContract.ViewModel.ErrorPopup -> {
                // Title, body and button arrive as string resources and are resolved here; the
                // dialog has a single button.
                showFragmentAlertDialog(
                    getString(viewModel.title),
                    getString(viewModel.body),
                    DialogButton(getString(viewModel.positiveButton))
                )
            }

            is ChecklistDocumentContract.ViewModel.SelectItem -> {
                // Marks the given item as the selected row in the adapter.
                adapter?.setSelectedItem(viewModel.item)
            }

            is ChecklistDocumentContract.ViewModel.Title -> {
                // Does nothing if the dialog or its view is not present.
                bottomSheetDialog?.view?.setHeaderTitle(viewModel.value)
            }
        }
    }

    /**
     * Watches window insets for the keyboard. When it appears the sheet expands to full screen;
     * when it hides nothing changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(view, KeyboardListener(view = view, onVisibilityChanged = { isAppeared ->
            if (isAppeared) {
                getBottomSheetView()?.let {
                    BottomSheetView.expandToFullScreen(it)
                }
            }
        }))
    }

    /**
     * The checklistId, projectId and issueId arguments are read with !!, so a sheet created
     * without them throws when its presenter is made. No document path is passed.
     */
    override fun createPresenter(): BasePresenter<ChecklistDocumentContract.Action, ChecklistDocumentContract.ViewModel> =
        ChecklistPresenter(
            view = this,
            navigationFactory = this::createNavigation,
            documentPath = null,
            checklistId = requireArguments().getString("checklistId")!!,
            projectKey = ProjectKeyId(requireArguments().getString("projectId")!!),
            activity = requireActivity(),
            issueId = requireArguments().getString("issueId")!!
        )

    /**
     * Opens the issue picker for this sheet's project, leaving out [excludeIssues]; the picked issue's link goes to [onLink].
     */
    private fun showAddIssueLinkDialog(fragment: BaseFragment<*, *>, excludeIssues: List<String>, onLink: (String) -> Unit) {
        // The projectId argument is required here; if it is missing, this throws.
        IssuesBottomSheet.show(requireArguments().getString("projectId")!!, fragment, excludeIssues, onLink)
    }

    /**
     * Ends the editing of an item: the list gives up the editor's focus and the selected row is cleared.
     */
    internal fun onDoneEditing(recyclerView: RecyclerView, adapter: ChecklistDocumentAdapter) {
        recyclerView.clearFocus()
        adapter.clearSelection()
    }

    /**
     * Sets only the action button's enabled state, label and click handler; the add buttons are
     * handled in the UpdateMode branch. In IDLE it is enabled for more than one item and canEdit:
     * 2 items with canEdit true enable it, 1 item does not.
     */
    private fun applyMode(mode: ChecklistDocumentContract.Mode, itemsCount: Int) {
        val canEdit = requireArguments().getBoolean("canEdit")
        when (mode) {
            ChecklistDocumentContract.Mode.IDLE -> {
                addItemBinding?.actionText?.setEnabled(itemsCount > 1 && canEdit)
                addItemBinding?.actionText?.setText(R.string.checklist_add_action_edit)
                addItemBinding?.actionText?.setOnClickListener { enterEditMode() }
            }
            ChecklistDocumentContract.Mode.REORDER -> {
                addItemBinding?.actionText?.setEnabled(true)
                addItemBinding?.actionText?.setText(R.string.checklist_add_action_ready)
                // "Ready" turns drag off locally first, then asks the presenter to leave edit
                // mode.
                addItemBinding?.actionText?.setOnClickListener {
                    adapter?.setDragMode(false)
                    dispatchAction(ChecklistDocumentContract.Action.EnableEditMode(false))
                }
            }
            // The click handler from the previous mode is left in place, but the button is
            // disabled.
            ChecklistDocumentContract.Mode.NEW_ITEM -> {
                addItemBinding?.actionText?.setEnabled(false)
                addItemBinding?.actionText?.setText(R.string.checklist_add_action_edit)
            }
        }
    }

    /**
     * Local UI changes come first: drag on, full-screen height, scroll locked. Only then is the
     * presenter told that edit mode has started.
     */
    private fun enterEditMode() {
        adapter?.setDragMode(true)
        getBottomSheetView()?.let {
            BottomSheetView.expandToFullScreen(it)
        }
        getBottomSheetView()?.enableScroll(false)
        dispatchAction(ChecklistDocumentContract.Action.EnableEditMode(true))
    }

    companion object {
        /**
         * Builds the argument bundle that createPresenter and the click handlers read; all four
         * values are needed.
         */
        fun newInstance(
            projectId: String,
            checklistId: String,
            issueId: String,
            canEdit: Boolean
        ): IssueSubItemsBottomSheet {
            return IssueSubItemsBottomSheet().apply {
                arguments = bundleOf(
                    "projectId" to projectId,
                    "checklistId" to checklistId,
                ).apply {
                    // issueId and canEdit are added to the same bundle that holds projectId and
                    // checklistId.
                    putString("issueId", issueId)
                    putBoolean("canEdit", canEdit)
                }
            }
        }
    }
}
