/*
 * Shows one checklist document inside the shared document screen. It supplies its own list layout
 * to the parent, turns each adapter callback and bottom-bar tap into a presenter Action through
 * dispatchAction, and redraws itself in renderViewModel from the view models the
 * ChecklistPresenter sends back. The presenter is built from the navigation arguments.
 * onViewCreated reads contentBinding with a non-null assertion, so createContentView must have run
 * first; both bindings are cleared again in onDestroyView. The Loading view model supplies the
 * project id that issue navigation and the issue picker read later.
 */
package circlet.android.ui.documents.checklists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.navArgs
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.utils.scrollToItemMatching
import circlet.android.runtime.utils.setEnabledRecursive
import circlet.android.runtime.utils.setMenuItemClickListener
import circlet.android.runtime.utils.showFragmentAlertDialog
import circlet.android.runtime.utils.show
import circlet.android.ui.chatInfo.ChannelInfoFragmentDirections
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.documents.DocumentFragment
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.AddIndent
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.AddItem
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.AddToFavourites
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.AddTodo
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.CheckRightsAndShowDialog
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.CollapseAll
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.CreateIssue
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.DeleteItem
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.DeleteNewItem
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.DragAndDrop
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.EditItem
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.EnableEditMode
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.ExpandAll
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.NewItemUpdate
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.OnItemFocused
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.RemoveFromFavourites
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.RemoveIndent
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.RemoveTodo
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.StartNewItem
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.ToggleCollaps
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Action.ToggleItem
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Mode.IDLE
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Mode.NEW_ITEM
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.Mode.REORDER
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.ViewModel.ErrorLoadingList
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.ViewModel.ErrorPopup
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.ViewModel.FinishLoading
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.ViewModel.Header
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.ViewModel.Loading
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.ViewModel.MenuContent
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.ViewModel.NoItems
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.ViewModel.ScrollToBottom
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.ViewModel.SelectItem
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.ViewModel.ShowItems
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.ViewModel.Title
import circlet.android.ui.documents.checklists.ChecklistDocumentContract.ViewModel.UpdateMode
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ChecklistAddNewItemBinding
import com.jetbrains.space.databinding.FragmentDocumentChecklistBinding
import libraries.coroutines.extra.Lifetime
import mobile.documents.MobileChecklistVM
import circlet.android.ui.issue.issueList.sheet.IssuesBottomSheet

class ChecklistDocumentFragment : DocumentFragment<ChecklistDocumentContract.ViewModel, ChecklistDocumentContract.Action>(), ChecklistDocumentContract.View {
    companion object {
        /**
         * Scrolls the list to the first row that is a NewItem. It asserts contentBinding is
         * non-null, so callers must check that first, as the ShowItems branch of renderViewModel
         * does. Because it is declared inside the class's companion, it can read the private
         * binding.
         */
        internal fun ChecklistDocumentFragment.scrollToNewItem() {
            val checklistBinding = contentBinding!!

            checklistBinding.recyclerView.scrollToItemMatching {
                it is MobileChecklistVM.Item.NewItem
            }
        }
    }

    /**
     * Resolved lazily from the fragment's arguments on first access, which is inside
     * createPresenter.
     */
    private val navArgs by navArgs<ChecklistDocumentFragmentArgs>()

    /**
     * Hands the presenter this fragment as its view, a navigation factory, the document, checklist
     * and project key ids from the arguments, and the host activity; the last argument is passed
     * as null.
     */
    override fun createPresenter(): BasePresenter<ChecklistDocumentContract.Action, ChecklistDocumentContract.ViewModel> = ChecklistPresenter(
        this,
        this::createNavigation,
        navArgs.documentId,
        navArgs.checklistId,
        navArgs.projectKeyId,
        requireActivity(),
        null
    )

    /**
     * Set in createContentView and cleared in onDestroyView, so it is null outside the view's
     * lifetime.
     */
    private var contentBinding: FragmentDocumentChecklistBinding? = null

    /** The checklist content view, read by the shared click dispatcher. */
    internal val checklistBinding: FragmentDocumentChecklistBinding? get() = contentBinding

    /** Closes the item being edited by taking the focus off its editor. */
    internal fun finishEditing() {
        binding?.root?.clearFocus()
    }
    /**
     * Bottom bar with three buttons (plain item, linked issue, start editing). It is inflated in
     * onViewCreated and cleared in onDestroyView.
     */
    private var addNewItemBinding: ChecklistAddNewItemBinding? = null

    /**
     * Created anew in each onViewCreated. Mode changes, selection and ShowItems lists are all
     * pushed through it.
     */
    internal var adapter: ChecklistDocumentAdapter? = null

    /**
     * userSession and lifetime are only stored here when a Loading view model arrives.
     */
    private var userSession: UserSession? = null
    private var lifetime: Lifetime? = null
    /**
     * Project id taken from Loading. The open-issue callback asserts it is non-null, so that
     * navigation needs Loading to have been rendered first.
     */
    internal var contextId: String? = null

    /**
     * Created enabled, so back is intercepted as soon as it is registered in onViewCreated. The
     * first UpdateMode disables it; only REORDER mode turns it back on, so that back leaves drag mode
     * instead of closing the screen.
     */
    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back can arrive after the view is gone; without this check, exitEditMode would hit
            // binding!! and throw.
            if (binding == null) return

            exitEditMode()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered with the view's lifecycle owner, so it stays with the activity's dispatcher
        // only while this view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        // Inflated without a parent and attached by hand below. It starts hidden until an IDLE
        // UpdateMode calls showBottomContainer.
        addNewItemBinding = ChecklistAddNewItemBinding.inflate(LayoutInflater.from(requireContext()))
        addNewItemBinding?.buttonLayout?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.github_default_background))
        binding!!.bottomContainer.addView(addNewItemBinding!!.root)
        hideBottomContainer()

        binding!!.toolbar.title.setText(R.string.checklist)
        binding!!.toolbar.doneButton.setText(R.string.done)

        // The spinner stays up until NoItems, FinishLoading or ErrorLoadingList hides it.
        binding!!.connectivityView.showProgress()

        val itemsView = contentBinding!!.recyclerView

        // Each adapter callback maps to one presenter action. The final callback opens channel
        // info for an item's linked issue; it asserts both item.issueId and contextId, so it
        // throws if either is null.
        val adapter = ChecklistDocumentAdapter(
            itemsView,
            true,
            { item, isDone -> dispatchAction(ToggleItem(item, isDone)) },
            { item, position -> dispatchAction(CheckRightsAndShowDialog(item, position)) },
            { text, item -> dispatchAction(EditItem(text, item)) },
            { item -> dispatchAction(ToggleCollaps(item)) },
            { text, makeExpanded -> dispatchAction(AddItem(text, makeExpanded)) },
            { item -> dispatchAction(StartNewItem(item)) },
            {
                // Focus is cleared and the bottom bar restored before the presenter drops the
                // unsaved new row, so the editor closes at once.
                binding!!.root.clearFocus()
                showBottomContainer()

                dispatchAction(DeleteNewItem)
            },
            { item, _ -> dispatchAction(DeleteItem(item)) },
            { text -> dispatchAction(NewItemUpdate(text)) },
            { item, hasFocus, selectionStart, selectionEnd ->
                dispatchAction(OnItemFocused(item, hasFocus, selectionStart, selectionEnd))
            },
            { holder, anchor -> dispatchAction(DragAndDrop(holder, anchor)) },
            { item -> dispatchAction(AddIndent(item)) },
            { item -> dispatchAction(RemoveIndent(item)) },
            { item -> dispatchAction(CreateIssue(item)) },
            { item ->
                findNavController()?.navigateSafe(
                    ChannelInfoFragmentDirections.createChannelInfoAction(
                        item.issueId!!, contextId!!
                    )
                )
            }
        )

        // The adapter is attached to the RecyclerView first and then kept in the field for
        // renderViewModel and exitEditMode.
        itemsView.adapter = adapter

        this.adapter = adapter

        // Adds an empty item and then opens it for editing, in that order.
        addNewItemBinding?.secondText?.setOnClickListener {
            dispatchAction(AddItem("", false))
            dispatchAction(StartNewItem(null))
        }

        // After an issue is picked, editing starts first and the issue link is then added as the
        // item text, the reverse of the plain-item button.
        addNewItemBinding?.firstText?.setOnClickListener {
            showAddLinkDialog { link ->
                dispatchAction(StartNewItem(null))
                dispatchAction(AddItem(link, false))
            }
        }

        // Only opens the new-item editor; nothing is added until text is entered.
        addNewItemBinding?.actionText?.setOnClickListener {
            dispatchAction(StartNewItem(null))
        }

        // The listener runs in place of the root view's own inset handling and passes the insets
        // on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(requireView()) { _, insets ->
            insets
        }
    }

    /**
     * The bindings are cleared before super so that nothing here keeps the destroyed views alive.
     */
    override fun onDestroyView() {
        contentBinding = null
        addNewItemBinding = null
        super.onDestroyView()
    }

    override fun renderViewModel(viewModel: ChecklistDocumentContract.ViewModel) {
        when (viewModel) {
            is ShowItems -> {
                // The scroll runs in the commit callback, after the diff is applied, so the
                // NewItem row already exists. contentBinding is rechecked because the callback may
                // run after the view was destroyed.
                adapter?.submitList(viewModel.items) {
                    if (viewModel.mode == NEW_ITEM && contentBinding != null) {
                        scrollToNewItem()
                    }
                }
                // A fresh list replaces any earlier empty or error state.
                binding!!.emptyState.hide()
            }
            is Header -> {
                showAuthor(viewModel.author, viewModel.navigation)
                showDate(viewModel.date)
                showTitle(viewModel.title)
            }
            is NoItems -> {
                binding!!.connectivityView.hideProgress()
                binding!!.emptyState.show()
                // No image is passed, so only the "no items" text is shown.
                binding!!.emptyState.setMessageRes(null, textRes = R.string.no_checklist_items)
            }
            is FinishLoading -> {
                binding!!.connectivityView.hideProgress()
            }
            is ErrorLoadingList -> {
                binding!!.connectivityView.hideProgress()
                val emptyState = binding!!.emptyState
                emptyState.show()
                val browserLink = viewModel.browserLink
                // The action button is shown only when the link is non-empty. The click handler
                // checks only for null, but it is reachable only through that button.
                emptyState.setMessageRes(
                    R.drawable.img_error,
                    textRes = R.string.failed_load_checklist,
                    actionTitle = if (browserLink.isNullOrEmpty()) {
                        null
                    } else {
                        R.string.open_in_browser
                    }
                ) {
                    if (browserLink != null) {
                        emptyState.context?.openUrl(browserLink, false)
                    }
                }
                // With the list failed, the add bar is removed entirely rather than just hidden.
                binding!!.bottomContainer.visibility = View.GONE
            }
            is ErrorPopup -> showFragmentAlertDialog(
                title = getString(viewModel.title),
                message = getString(viewModel.body),
                positiveButton = DialogButton(getString(viewModel.positiveButton)) {}
            )
            is MenuContent -> {
                // link is captured once so the add and remove to-do callbacks act on the same
                // value.
                val link = viewModel.link
                val todoStatus = viewModel.todoStatus
                initMenu(
                    link,
                    R.menu.document_checklist_menu,
                    viewModel.favourite,
                    { dispatchAction(AddToFavourites) },
                    { dispatchAction(RemoveFromFavourites) },
                    todoStatus,
                    { dispatchAction(AddTodo(link)) },
                    { dispatchAction(RemoveTodo(link)) }
                )

                // Wired after initMenu; if menu is still null, the expand and collapse items get
                // no listeners.
                menu?.setMenuItemClickListener(R.id.expand_checklist) {
                    dispatchAction(ExpandAll)
                }

                menu?.setMenuItemClickListener(R.id.collapse_checklist) {
                    dispatchAction(CollapseAll)
                }
            }
            is UpdateMode -> {
                // Each mode sets drag mode, the Done button, the back callback and the bottom bar
                // together. Only IDLE shows the bottom bar, and only REORDER shows Done and
                // enables the back callback.
                when (viewModel.mode) {
                    IDLE -> {
                        binding!!.toolbar.doneButton.visibility = View.INVISIBLE
                        // Only REORDER keeps back handling enabled. In IDLE and NEW_ITEM, back
                        // falls through to normal navigation.
                        onBackPressedCallback.isEnabled = false
                        adapter?.setDragMode(false)
                        showBottomContainer()
                    }
                    // The bottom bar is hidden while a new row is being edited, and drag mode is
                    // off.
                    NEW_ITEM -> {
                        adapter?.setDragMode(false)
                        binding!!.toolbar.doneButton.visibility = View.INVISIBLE
                        onBackPressedCallback.isEnabled = false
                        hideBottomContainer()
                    }
                    // The Done button and back both leave drag mode, the latter through
                    // exitEditMode.
                    REORDER -> {
                        adapter?.setDragMode(true)
                        binding!!.toolbar.doneButton.visibility = View.VISIBLE
                        onBackPressedCallback.isEnabled = true
                        hideBottomContainer()
                        // Every view under the root is made enabled so the list accepts drag
                        // input.
                        requireView().setEnabledRecursive(true)
                    }
                }
            }
            is SelectItem -> {
                // The adapter marks the item; the fragment keeps no selection of its own.
                adapter?.setSelectedItem(viewModel.item)
            }
            is ScrollToBottom -> {
                val itemsView = contentBinding!!.recyclerView

                // Posted so the scroll runs after pending layout. The target is the last adapter
                // position, for example position 9 when there are ten rows.
                itemsView.post {
                    itemsView.smoothScrollToPosition(itemsView.adapter!!.itemCount - 1)
                }
            }
            is Title -> Unit
            is Loading -> {
                // Stores the session, lifetime and project id, then shows the spinner again for
                // the new load.
                userSession = viewModel.session
                lifetime = viewModel.lifetime
                contextId = viewModel.projectId
                binding!!.connectivityView.showProgress()
            }
        }
    }

    /**
     * Opens the issue picker for the checklist's project; the picked issue's link goes to [onLink].
     */
    private fun showAddLinkDialog(onLink: (String) -> Unit) {
        // Falls back to an empty string when Loading has not yet set contextId. The picked issue's
        // link is handed straight to onLink.
        IssuesBottomSheet.show(contextId ?: "", this, listOf(), onLink)
    }

    /**
     * Inflated without a parent; the base fragment places the returned root. The binding is kept
     * so onViewCreated and renderViewModel can reach the list.
     */
    override fun createContentView(): View {
        val binding = FragmentDocumentChecklistBinding.inflate(LayoutInflater.from(requireContext()))
        contentBinding = binding

        return binding.root
    }

    /**
     * Mirrors the view side of IDLE mode locally before telling the presenter, so the UI changes
     * at once without waiting for UpdateMode. The back callback is not disabled here; that is left
     * to the UpdateMode that follows.
     */
    internal fun exitEditMode() {
        // Order matters: the view is reset before EnableEditMode(false) is dispatched, so the
        // screen shows IDLE even if the presenter's reply is delayed.
        showBottomContainer()
        binding!!.toolbar.doneButton.visibility = View.INVISIBLE
        adapter?.setDragMode(false)

        dispatchAction(EnableEditMode(false))
    }
}
