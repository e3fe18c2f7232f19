/*
 * Shows a project checklist document, or the sub-item checklist of an issue, and turns user
 * actions into edits of a MobileChecklistVM. onSubscribe first pushes Loading. It then resolves
 * the checklist and project and either reports an error or builds the view model. After that it
 * streams Title, Header, menu, item and mode view models to the view. handleAction goes through
 * the viewModel field, so most actions do nothing until loading has succeeded. Item edits and
 * moves reach the tree view model as PlanModification objects, and the drag path first updates the
 * local child map.
 */
package circlet.android.ui.documents.checklists

import circlet.android.runtime.mainContext
import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.containsMatching
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.projects.ProjectKeyId
import circlet.client.api.IssueIdentifier
import circlet.client.api.Navigator
import circlet.client.api.PR_Project
import circlet.client.api.ProjectArena
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TodoOrigin
import circlet.client.api.getFullName
import circlet.common.star.StarredItemKind
import circlet.planning.Checklist
import circlet.planning.ChecklistArena
import circlet.planning.IssueSubItemsList
import circlet.planning.PlanModification
import circlet.planning.api.impl.toIssues
import circlet.planning.checklist.PlanItemsTreeContext
import circlet.planning.checklist.PlanTreeItem
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.arenaIdFor
import circlet.platform.api.toDateTime
import circlet.platform.client.KCircletClient
import circlet.platform.client.propertyNoLifetime
import circlet.platform.client.castTo
import circlet.platform.client.resolve
import circlet.platform.client.resolveAsync
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.resolveRefsOrFetch
import circlet.star.StarState
import circlet.workspaces.Workspace
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchWith
import mobile.documents.MobileChecklistVM
import mobile.documents.insertItem
import runtime.date.DateTimeMode
import runtime.date.formatRelativeTime
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitNotNull
import runtime.reactive.fire
import runtime.reactive.forEachLifetime
import runtime.reactive.merge
import runtime.reactive.whenFalse

class ChecklistPresenter(
    view: ChecklistDocumentContract.View,
    navigationFactory: (scope: UserSession, activeWsVar: MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val documentPath: String?,
    private val checklistId: String,
    private val projectKey: ProjectKeyId,
    private val activity: FragmentActivity,
    private val issueId: String?
) : BasePresenter<ChecklistDocumentContract.Action, ChecklistDocumentContract.ViewModel>(view, navigationFactory, null) {
    /**
     * Stays null until onSubscribe has loaded the checklist, project and root; after a failed load
     * it is never set.
     */
    private var viewModel: MobileChecklistVM? = null

    /**
     * Set by resolveChecklist; onSubscribe watches it to re-emit the done/total title on every
     * change.
     */
    private var checklistRef: Ref<Checklist>? = null
    /**
     * Only created when documentPath is non-null, so both favourites actions are no-ops for a
     * checklist opened without a path.
     */
    private var starState: StarState? = null
    /**
     * Snapshot of the last list sent to the view. It is compared with the next list to spot a
     * NewItem appearing, and its size goes into UpdateMode.
     */
    private val items = arrayListOf<MobileChecklistVM.Item>()
    /**
     * Draft text of the placeholder row; when the keyboard hides with blank text, the placeholder
     * is dropped.
     */
    private var newItemText = ""
    /**
     * Every change is forwarded to the view as UpdateMode by the subscription at the end of
     * onSubscribe.
     */
    private val modeProperty = PropertyImpl(ChecklistDocumentContract.Mode.IDLE)

    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: ChecklistDocumentContract.Action
    ) {
        when (action) {
            is ChecklistDocumentContract.Action.ToggleItem -> viewModel?.let {
                it.changeDone(action.item, action.done)
            }
            is ChecklistDocumentContract.Action.EditItem -> viewModel?.let {
                it.changeText(action.item, action.updatedText)
            }
            is ChecklistDocumentContract.Action.DeleteItem -> viewModel?.let {
                it.deleteItem(action.item)
            }
            is ChecklistDocumentContract.Action.StartNewItem -> {
                // With no anchor item the placeholder is reset; otherwise it is positioned for the
                // given item. In both cases the old draft is discarded.
                newItemText = ""
                val item = action.item
                if (item == null) {
                    viewModel?.resetPlaceholder()
                } else {
                    viewModel?.setPlaceholderFor(item)
                }
            }
            is ChecklistDocumentContract.Action.DeleteNewItem -> {
                // Cancelling the new row returns to IDLE and removes the placeholder in one step,
                // so the view never stays in NEW_ITEM without a row.
                modeProperty.value = ChecklistDocumentContract.Mode.IDLE
                viewModel?.newItemPlaceholder?.value = null
                newItemText = ""
            }
            is ChecklistDocumentContract.Action.AddItem -> {
                newItemText = ""
                viewModel?.createItem(
                    action.text
                )
                modeProperty.value = ChecklistDocumentContract.Mode.IDLE
            }
            is ChecklistDocumentContract.Action.AddIssue -> {
                // The placeholder is reset before the linked issue is created, and the view is
                // then told to scroll to the bottom.
                viewModel?.resetPlaceholder()
                viewModel?.createItem(
                    action.link
                )
                modeProperty.value = ChecklistDocumentContract.Mode.IDLE
                registerViewModel(ChecklistDocumentContract.ViewModel.ScrollToBottom)
            }
            is ChecklistDocumentContract.Action.ToggleCollaps -> viewModel?.let {
                val item = action.item
                // expandStates must already hold an entry for this key; the !! throws if it does
                // not.
                when (it.expandStates[item.key]!!) {
                    MobileChecklistVM.ExpandState.Collapsed -> {
                        // Expanding also selects the item in the tree model, which collapsing does
                        // not touch.
                        it.treeVm.treeModel.value.select(item.planTreeItem)
                        it.expandStates[item.key] = MobileChecklistVM.ExpandState.Expanded
                    }
                    MobileChecklistVM.ExpandState.Expanded -> {
                        it.expandStates[item.key] = MobileChecklistVM.ExpandState.Collapsed
                    }
                    // Returning from let here skips the fire below, so no redraw happens for leaf
                    // or loading rows.
                    MobileChecklistVM.ExpandState.None, MobileChecklistVM.ExpandState.Loading -> {
                        // do nothing
                        return@let
                    }
                }
                it.changed.fire()
            }
            is ChecklistDocumentContract.Action.DragAndDrop -> viewModel?.let {
                val target = action.item
                // Gives the dragged item's current parent (null at root level) and that parent's
                // children; if the item is not found, the drop is ignored.
                val siblings = it.findSiblings(target.key)
                    ?: return@let
                val from = siblings.first
                val fromChildren = siblings.second
                val beforeChildrenMap = it.childrenByParent.value
                val beforeItem = action.before
                val (to, after) =
                    if (beforeItem != null) {
                        // Flattens childrenByParent into child-key to parent-key pairs, where
                        // top-level items pair with the null root key.
                        val itemToKey = beforeChildrenMap.flatMap { (key, children) ->
                            children.map { childPlanItem ->
                                it.itemKey(childPlanItem) to key
                            }
                        }

                        // Nesting depth is the number of parent hops up to the root
                        var toNesting = 0
                        // Example: for item X under A and A at top level, X maps to A and A maps
                        // to null, so X gets depth 1 and A gets depth 0.
                        var toKey = itemToKey.toMap()[beforeItem.key]
                        while (toKey != null) {
                            toNesting += 1
                            toKey = itemToKey.toMap()[toKey]
                        }

                        var fromNesting = 0
                        var fromKey = itemToKey.toMap()[target.key]
                        while (fromKey != null) {
                            fromNesting += 1
                            fromKey = itemToKey.toMap()[fromKey]
                        }

                        val to0 = beforeItem.planTreeItem
                        // When the drop target is at least as deep as the dragged item,
                        // findParentPair works out the new parent and the sibling to follow (null
                        // aborts). For a shallower target, the target itself becomes the parent
                        // and the item goes first among its children.
                        if (toNesting >= fromNesting) {
                            it.findParentPair(to0, false, toNesting, fromNesting)
                                ?: return@let
                        } else {
                            to0 to null
                        }
                    } else {
                        // With no drop target the item moves to the head of the top-level list.
                        null to null
                    }
                // The edits are made on a copy, so every early return below leaves
                // childrenByParent untouched.
                val updatedMap = beforeChildrenMap.toMutableMap()
                // The item is removed from its old parent's list before insertion, so a move
                // within the same parent does not duplicate it.
                updatedMap[from?.let(it::itemKey)] = it.removeItem(fromChildren, target.key)
                val moved = target.planTreeItem
                if (after == null) {
                    // Without an anchor sibling, the item is put in front of the new parent's
                    // children, or becomes its only child.
                    updatedMap[to?.let(it::itemKey)] = updatedMap[to?.let(it::itemKey)]
                        ?.let { children ->
                            listOf(moved).plus(children)
                        } ?: listOf(moved)
                } else {
                    val children = updatedMap[to?.let(it::itemKey)]
                        ?: listOf()
                    // Example: children [a, b, c] with after = b gives index 1, and the item is
                    // inserted at 2, giving [a, b, moved, c].
                    val insertedAfterElementIndex = it.indexOfKey(children, it.itemKey(after))
                        ?: return@let
                    updatedMap[to?.let(it::itemKey)] = insertItem(children, insertedAfterElementIndex + 1, moved)
                }
                it.updateExpandStates(updatedMap, from, to)
                // The local tree is updated before the move is sent, so the view reflects the drop
                // at once.
                it.childrenByParent.value = updatedMap
                // The new parent's record is resolved to find out whether it is an issue, whose
                // own checklist must then own the item.
                val moveTo = if (to != null) {
                    (to.ref?.let { toRef ->
                        toRef.resolveOrThrow()
                    })
                } else {
                    null
                }
                // Owner choice: an issue parent gives the issue's checklist id, another parent
                // gives its ref id (or the root id if that is null), and no parent gives the
                // checklist root id.
                val newOwnerId = when {
                    moveTo?.issue != null -> it.treeVm.checklistIdOfIssue(moveTo.issue!!)
                    to != null -> to.ref?.id ?: it.treeVm.root.value.id
                    else -> it.treeVm.root.value.id
                }
                // The move is sent with the item id, the owning checklist and the sibling to
                // follow; null means first position.
                it.treeVm.acceptModification(
                    PlanModification.MoveItem(
                        moved.ref.id,
                        newOwnerId,
                        if (after != null) {
                            after.ref?.id
                        } else {
                            null
                        }
                    )
                )
            }.also {
                // Runs on the result of let, so the placeholder is cleared even when the drop was
                // ignored or no view model exists.
                viewModel?.newItemPlaceholder?.value = null
            }
            is ChecklistDocumentContract.Action.EnableEditMode -> action.enable.also { enable ->
                if (enable) {
                    // Reorder mode is tracked only in modeProperty; the view learns of it through
                    // UpdateMode.
                    modeProperty.value = ChecklistDocumentContract.Mode.REORDER
                } else {
                    modeProperty.value = ChecklistDocumentContract.Mode.IDLE
                }
            }
            is ChecklistDocumentContract.Action.AddIndent -> viewModel?.moveItem(action.item, false)
            is ChecklistDocumentContract.Action.RemoveIndent -> viewModel?.moveItem(action.item, true)
            is ChecklistDocumentContract.Action.CreateIssue -> viewModel?.convertToIssue(action.item)
            is ChecklistDocumentContract.Action.OpenIssue -> {
                // OpenIssue carries no issue or project id (both are null in the shipped build), so
                // NavigationScreen.IssueById cannot be built from it and the action fails, as there.
                throw NullPointerException()
            }
            is ChecklistDocumentContract.Action.NewItemUpdate -> newItemText = action.text
            is ChecklistDocumentContract.Action.KeyboardInvisible -> {
                // Non-blank draft text keeps the placeholder, so hiding the keyboard does not lose
                // typed text.
                if (newItemText.isBlank()) {
                    viewModel?.newItemPlaceholder?.value = null
                    newItemText = ""
                }
            }
            is ChecklistDocumentContract.Action.OnItemFocused -> {

            }
            is ChecklistDocumentContract.Action.CheckRightsAndShowDialog -> {
                // Only forwards the item and its position to the view as SelectItem.
                registerViewModel(ChecklistDocumentContract.ViewModel.SelectItem(action.item, action.position))
            }
            is ChecklistDocumentContract.Action.CollapseAll -> viewModel?.let {
                // Goes over every item that appears as a child anywhere. Items whose own child
                // list is non-empty become Collapsed, and the rest become None.
                it.childrenByParent.value.values.flatMap { it } .forEach { item ->
                    val hasChildren = it.childrenByParent.value[it.itemKey(item)]?.isNotEmpty() ?: false
                    it.expandStates[it.itemKey(item)] = if (hasChildren) {
                        MobileChecklistVM.ExpandState.Collapsed
                    } else {
                        MobileChecklistVM.ExpandState.None
                    }
                }
                it.changed.fire()
            }
            is ChecklistDocumentContract.Action.ExpandAll -> viewModel?.let {
                // The tree model is cleared first; then items with children become Expanded and
                // leaves become None, followed by a single redraw.
                it.treeVm.treeModel.value.clear()
                it.childrenByParent.value.values.flatMap { it } .forEach { item ->
                    val hasChildren = it.childrenByParent.value[it.itemKey(item)]?.isNotEmpty() ?: false
                    it.expandStates[it.itemKey(item)] = if (hasChildren) {
                        MobileChecklistVM.ExpandState.Expanded
                    } else {
                        MobileChecklistVM.ExpandState.None
                    }
                }
                it.changed.fire()
            }
            is ChecklistDocumentContract.Action.AddToFavourites ->
                starState?.toggleStarred()
            is ChecklistDocumentContract.Action.RemoveFromFavourites ->
                starState?.toggleStarred()
            is ChecklistDocumentContract.Action.AddTodo ->
                session.workspace.todoList.addTodo(action.url, origin = TodoOrigin.DOCUMENT)
            is ChecklistDocumentContract.Action.RemoveTodo ->
                session.workspace.todoList.removeTodo(action.url, origin = TodoOrigin.DOCUMENT)
        }
    }

    override suspend fun onSubscribe(lifetime: LifetimeSource, session: UserSession, memberId: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        val llt: Lifetime = lifetime

        // The loading screen starts with a zero done and zero total count.
        val progressText = formatProgressText(activity.resources, 0, 0)

        val loadingProjectKey = projectKey.getId(session.workspace.client)
        registerViewModel(ChecklistDocumentContract.ViewModel.Loading(progressText, llt, session, loadingProjectKey))

        val client = session.workspace.client
        val checklist = resolveChecklist(session.workspace, client)
        val projectKeyText = projectKey.getId(client)
        // The project is looked up by key in the project arena; a null result leads to the error
        // path below.
        val project = Ref<PR_Project>(projectKeyText, ProjectArena.arenaId, client.arenaManager).resolveAsync(true)

        val checklistRoot = checklist?.root
        // Subscribed before the failure check, so the title follows the checklist record for the
        // presenter's lifetime whenever a ref was found.
        checklistRef?.let { checklistRef ->
            checklistRef.propertyNoLifetime().forEach({ check ->
                registerViewModel(
                    ChecklistDocumentContract.ViewModel.Title(
                        formatProgressText(activity.resources, check.totalItemsCount, check.doneItemsCount)
                    )
                )
            }, llt)
        }

        // Any missing piece ends subscription after logging, showing the error with a document
        // link (null without a path) and stopping the loading indicator. viewModel stays null, so
        // later actions are ignored.
        if (project == null || checklist == null || checklistRoot == null) {
            if (logger.isErrorEnabled()) {
                val error = "Unable to load checklist. Project: $projectKeyText, Checklist: $checklistId, Project instance: $project"
                logger.error(ChecklistException(error))
            }
            registerViewModel(ChecklistDocumentContract.ViewModel.ErrorLoadingList(documentPath?.let { path ->
                Navigator.documents.documentLocation(path).absoluteHref(session.workspaceUrl)
            }))
            registerViewModel(ChecklistDocumentContract.ViewModel.FinishLoading)
            return
        }

        documentPath?.also { documentUrl ->
            launch(llt, mainContext) {
                val url = Navigator.documents.documentLocation(documentUrl).absoluteHref(session.workspaceUrl)
                val todoList = session.workspace.todoList
                val todoItemsState = todoList.itemsByCategories.itemsByOrigin
                starState = StarState(
                    llt,
                    session.workspace.stars,
                    documentUrl,
                    StarredItemKind.Document
                )
                starState?.loaded?.awaitNotNull(llt)
                val isStarred = starState?.starred
                when {
                    isStarred != null ->
                        merge(listOf(isStarred, todoItemsState))
                            .forEach({ _ ->
                                registerViewModel(
                                    ChecklistDocumentContract.ViewModel.MenuContent(
                                        url,
                                        isStarred.value,
                                        todoItemsState.value[documentUrl]
                                    )
                                )
                            }, llt)
                    else -> Unit
                }
            }
        }

        // Built only after the checks above have passed, from the checklist root and the project's
        // document context.
        viewModel = MobileChecklistVM(
            llt,
            client,
            checklistRoot,
            ProjectIdentifier.Id(projectKeyText),
            PlanItemsTreeContext.ProjectDocument(project)
        )

        // Header is sent only when the checklist has an owner and it resolves; the updated text is
        // empty when there is no update time.
        checklist.owner?.resolveAsync(true)?.let { owner ->
            val ownerName = owner.name.getFullName()
            val imageLoader = session.imageLoader
            val updatedText = checklist.updatedTime?.let { time ->
                formatRelativeTime(time.toDateTime().millis, DateTimeMode.TEXT)
            } ?: ""
            val checklistName = checklist.name
            registerViewModel(
                ChecklistDocumentContract.ViewModel.Header(
                    llt,
                    imageLoader,
                    navigation,
                    owner,
                    ownerName,
                    updatedText,
                    checklistName
                )
            )
        }

        // Error and item subscriptions start only once the view model has finished loading, and
        // they use the lifetime of that non-loading period.
        viewModel?.isLoading?.whenFalse(llt) { lt ->
            viewModel?.errors?.forEach({
                logger.error(it)
                // Each error from the view model is logged and shown as a popup.
                registerViewModel(ChecklistDocumentContract.ViewModel.ErrorPopup())
            }, lt)
            // Each new list gets its own lifetime, and the view update is launched on the main
            // context.
            viewModel?.itemsProperty?.forEachLifetime(lt) { ltlt, newItems ->
                ltlt.launchWith(mainContext) {
                    val hadNew = items.containsMatching { item -> item is MobileChecklistVM.Item.NewItem }
                    val hasNew = newItems.containsMatching { item -> item is MobileChecklistVM.Item.NewItem }

                    // NEW_ITEM is entered only when a NewItem row first appears; its disappearance
                    // does not reset the mode here.
                    if (!hadNew && hasNew) {
                        modeProperty.value = ChecklistDocumentContract.Mode.NEW_ITEM
                    }

                    items.clear()
                    items.addAll(newItems)

                    registerViewModel(ChecklistDocumentContract.ViewModel.ShowItems(newItems, modeProperty.value))
                    // FinishLoading goes out with every list, so the loading indicator is hidden
                    // after the first one.
                    registerViewModel(ChecklistDocumentContract.ViewModel.FinishLoading)
                }
            }
        }

        modeProperty.forEach({
            // Sends the current mode together with the size of the last shown list.
            registerViewModel(ChecklistDocumentContract.ViewModel.UpdateMode(it, items.size))
        }, llt)
    }

    /**
     * Both paths store the ref in checklistRef before resolving it, so onSubscribe can watch it
     * even when resolution yields null.
     */
    private suspend fun resolveChecklist(workspace: Workspace, client: KCircletClient) =
        when {
            issueId == null -> {
                val arenaId = ChecklistArena.arenaIdFor(projectKey.getId(client))
                // false is passed through to resolveRefsOrFetch; the block only builds the ref in
                // the project's checklist arena.
                checklistRef = client.arenaManager.resolveRefsOrFetch(false) {
                    // The ref goes into the collection, which resolves it once the block returns.
                    Ref<Checklist>(checklistId, arenaId, client.arenaManager).also { @Suppress("UNCHECKED_CAST") resolvedRefs.add(it as Ref<ARecord>) }
                }
                checklistRef?.resolveOrThrow()
            }
            else -> {
                // Looks up the issue by id and takes its sub-item list as the checklist; if no
                // issue is found the result is null, which leads to the error path.
                workspace.client
                    .apiService
                    .toIssues()
                    .findIssues(
                        listOf(IssueIdentifier.Id(issueId)),
                        null
                    ).firstOrNull()?.let { issueItem ->
                        checklistRef = issueItem.castTo(IssueSubItemsList::class).resolveOrThrow().subItemsList
                        checklistRef?.resolveOrThrow()
                    }
            }
        }

    companion object {
        /**
         * The format string receives done before total, for example done 3 and total 5 are passed
         * as (3, 5).
         */
        fun formatProgressText(resources: Resources, total: Int, done: Int) = resources.getString(R.string.checklist_done_format, done, total)
    }
}

// The view model's key helpers are extensions declared inside MobileChecklistVM; these give them
// the call form the presenter uses.
private fun MobileChecklistVM.itemKey(item: PlanTreeItem): MobileChecklistVM.ItemKey = item.getItemKey()

/**
 * A null result makes the drag handler drop the move.
 */
private fun MobileChecklistVM.indexOfKey(items: List<PlanTreeItem>, key: MobileChecklistVM.ItemKey?): Int? = items.indexOfKey(key)

/**
 * Returns the children list without the item with that key; the drag handler stores it for the old
 * parent.
 */
private fun MobileChecklistVM.removeItem(items: List<PlanTreeItem>, key: MobileChecklistVM.ItemKey?): List<PlanTreeItem> =
    items.removeKeyIfExists(key)

/**
 * Forwards the updated map with the old parent and the new parent of a dragged item.
 */
private fun MobileChecklistVM.updateExpandStates(
    map: MutableMap<MobileChecklistVM.ItemKey?, List<PlanTreeItem>>,
    parentItem: PlanTreeItem?,
    prevItem: PlanTreeItem?
) = map.updateExpandStates(parentItem, prevItem)

// Item edits go to the tree view model as plan modifications, the way the drag-and-drop move does.
private fun MobileChecklistVM.changeDone(item: MobileChecklistVM.Item.ChecklistItem, done: Boolean) =
    treeVm.acceptModification(PlanModification.ToggleItemDone(item.planTreeItem.ref.id, done))

/**
 * Sends the new text for the item's plan id; no local list is changed here.
 */
private fun MobileChecklistVM.changeText(item: MobileChecklistVM.Item.ChecklistItem, text: String) =
    treeVm.acceptModification(PlanModification.EditItemText(item.planTreeItem.ref.id, text))

/**
 * Deletes by the item's plan id through the same modification path as edits.
 */
private fun MobileChecklistVM.deleteItem(item: MobileChecklistVM.Item.ChecklistItem) =
    treeVm.acceptModification(PlanModification.DeleteItem(item.planTreeItem.ref.id))
