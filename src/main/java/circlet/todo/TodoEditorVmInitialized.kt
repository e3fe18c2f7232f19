package circlet.todo

import circlet.client.api.Todo
import circlet.client.api.TodoAnchor
import circlet.client.api.TodoCounterEvents
import circlet.client.api.TodoEventsHelper
import circlet.client.api.TodoItemContentText
import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoListRecord
import circlet.client.api.TodoModification
import circlet.client.api.TodoOrigin
import circlet.client.api.TodoStatus
import circlet.client.api.impl.TodoProxy
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.UserTiming
import circlet.platform.api.currentDateTime
import circlet.platform.api.toDate
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.XPagedListOnFlux
import circlet.platform.client.xPagedListOnFlux
import kotlin.collections.ArrayList
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.io.random.Random
import libraries.klogging.KLogging
import runtime.uiDispatcher
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.combineLatest
import runtime.reactive.fire
import runtime.reactive.forEachLifetime

class TodoEditorVmInitialized(
    override val lifetime: Lifetime,
    val modificationSender: TodoModificationSender,
    val client: KCircletClient,
    val arena: ClientArena?,
    listRecord: PropertyImpl<TodoListRecord>,
    showTodayClosed: PropertyImpl<Boolean>,
    val clock: Chronos
) : Lifetimed {

    /**
     * The companion supplies the `log` used throughout.
     */
    companion object : KLogging(TodoEditorVmInitialized::class)

    val listRecord: Property<TodoListRecord> = listRecord
    val showTodayClosed: MutableProperty<Boolean> = showTodayClosed

    /**
     * Holds move modifications that arrive while canSendModifications is false; the
     * canSendModifications listener rewrites them against visibleTreeModel and sends them.
     */
    private val pendingModifications = ArrayList<TodoModification>()
    val canSendModifications = PropertyImpl(true)
    val sendSignal = Signal.create<Unit>()
    /**
     * Recomputed by calculateProgress on each tree recalculation.
     */
    val progress = PropertyImpl(TodoEditorProgress(0, 0))

    val treeItems = PropertyImpl<List<TodoListItemVm>>(emptyList())
    val treeRecalculated = SignalImpl<Unit>()
    val treeModel = PropertyImpl<TodoListVmTreeModel?>(null)
    val dateMode = PropertyImpl(TodoEditorDateMode.TODAY)
    val filteredTreeModel = PropertyImpl<TodoListVmTreeModel?>(null)
    val visibleTreeModel = PropertyImpl<TodoFilteredTreeModel?>(null)
    val selectedCategory = PropertyImpl<TodoItemCategory?>(allCategory)

    /**
     * Each batch is fetched from the server's history and wrapped with no optimistic record, so
     * the key lambda's `ref!!` always has a ref to read.
     */
    val history: XPagedListOnFlux<TodoListItemVm> = xPagedListOnFlux(client, 30, { it.ref!!.id }, false) { batch: BatchInfo ->
        log.debug { "request todo history. batch=$batch" }
        val service: Todo = TodoProxy(client.apiService)
        val freshBatch = service.getHistory(batch)
        Batch(freshBatch.offset, freshBatch.next, freshBatch.items.map { TodoListItemVm(it, null) })
    }

    init {
        val recalculateSignal = SignalImpl<Unit>()

        // Each dateMode or showTodayClosed change opens a new nested lifetime, so the previous
        // listRecord subscription ends and the new one recalculates with the current pair.
        combineLatest(dateMode, showTodayClosed).forEachLifetime(lifetime) { lt, (dateMode, showTodayClosed) ->
            listRecord.forEach(lt) { listRecord -> recalculateTreeModel(listRecord, dateMode, showTodayClosed) }
        }
        recalculateSignal.forEach(lifetime) {
            recalculateTreeModel(this.listRecord.value, this.dateMode.value, this.showTodayClosed.value)
        }
        // Grouping and progress depend on clock.now(), so a date change forces a rebuild and also
        // loads more history on the UI dispatcher.
        NewDayTracker(lifetime).dateChanged.forEach(lifetime) {
            recalculateTreeModel(this.listRecord.value, this.dateMode.value, this.showTodayClosed.value)
            launch(lifetime, uiDispatcher) {
                history.loadMore()
            }
        }
        // With no arena there is no batch-update trigger.
        arena?.batchUpdates()?.forEach(lifetime) {
            recalculateTreeModel(this.listRecord.value, this.dateMode.value, this.showTodayClosed.value)
        }

        // Rebuilding after each send lets applyPendingModifications show the change before the
        // server confirms it.
        sendSignal.forEach(lifetime) {
            recalculateTreeModel(this.listRecord.value, this.dateMode.value, this.showTodayClosed.value)
        }

        // Re-runs whenever the category or the source treeModel changes; each category gets its
        // own nested lifetime for the treeModel subscription.
        selectedCategory.forEachLifetime(lifetime) { lt: Lifetime, category: TodoItemCategory? ->
            treeModel.forEach(lt) { srcModel ->
                var editorMode = srcModel
                if (editorMode != null) {
                    // falls back to all categories when the selected one has no items
                    val openAndDone = {
                        launch(lifetime, uiDispatcher) {
                            selectedCategory.value = allCategory
                        }
                    }
                    if (category != null) {
                        try {
                            if (category != allCategory) {
                                // The LinkedHashMap keeps the source group order, and groups with
                                // no matching item are left out. Example: A=[task, idea], B=[task]
                                // filtered by idea gives only A=[idea].
                                val groups = LinkedHashMap<TodoEditorGroup, MutableList<TodoListItemVm>>()
                                for ((group, items) in editorMode.groups) {
                                    for (item in items) {
                                        if (item.category.name == category.name) {
                                            groups.getOrPut(group) { ArrayList() }.add(item)
                                        }
                                    }
                                }
                                // When nothing matches, this pass keeps the unfiltered source
                                // model and the category is reset to all.
                                if (groups.isEmpty()) {
                                    openAndDone()
                                } else {
                                    editorMode = TodoListVmTreeModel(groups)
                                }
                            }
                        } catch (e: Exception) {
                            // On failure editorMode keeps its current value, so the unfiltered
                            // model is shown.
                            log.error("filter", e)
                        }
                    }
                }
                filteredTreeModel.value = editorMode

                // visibleTreeModel still holds the previous model here, so queued moves are
                // rewritten against the model they were made on.
                if (pendingModifications.isNotEmpty()) {
                    val list = pendingModifications.toList()
                    pendingModifications.clear()
                    pendingModifications.addAll(MoveModificationModifierUtils.modify(list, visibleTreeModel.value))
                }

                // TODAY splits the model into an open part and a closed part; other modes fill
                // only the first slot.
                val treeModel = if (dateMode.value == TodoEditorDateMode.TODAY) {
                    TodoFilteredTreeModel(
                        if (editorMode != null) filterModelByOpenState(editorMode, true) else null,
                        if (editorMode != null) filterModelByOpenState(editorMode, false) else null
                    )
                } else {
                    TodoFilteredTreeModel(editorMode, null)
                }
                visibleTreeModel.value = treeModel

                log.debug { "continueSendModifications" }
                // The listener below sends whatever is still queued in pendingModifications.
                canSendModifications.value = true
            }
        }

        canSendModifications.forEach(lifetime) { canSend ->
            if (canSend) {
                // Copied first because sending and clearing follow; clear() runs only after every
                // rewritten modification has gone through acceptModification.
                val offendingModifications = pendingModifications.toList()
                val modifications = MoveModificationModifierUtils.modify(offendingModifications, visibleTreeModel.value)
                log.debug { "Send after canSendModifications become true. size=${modifications.size}. items=${modifications.joinToString(", ")}" }
                modifications.forEach { acceptModification(it) }
                pendingModifications.clear()
            }
        }
    }

    private val todoApi: Todo = TodoProxy(client.apiService)

    val filterText = PropertyImpl("")

    /**
     * All four resets run in one coroutine on the UI dispatcher.
     */
    fun resetState() {
        launch(lifetime, uiDispatcher) {
            canSendModifications.value = true
            dateMode.value = TodoEditorDateMode.TODAY
            selectedCategory.value = allCategory
            filterText.value = ""
        }
    }

    private fun calculateProgress(items: List<TodoListItemVm>): TodoEditorProgress {
        val now = clock.now()

        var itemsPlannedToday = 0
        var itemsDoneToday = 0

        for (it in items) {
            val record = it.record
            val dueDate = record.dueDate

            if ((dueDate == null || dueDate <= now) && record.todoStatus == TodoStatus.Open) {
                itemsPlannedToday++
            }

            if (record.todoStatus == TodoStatus.Closed && record.updated.toDate() == now) {
                itemsDoneToday++
            }
        }

        return TodoEditorProgress(itemsPlannedToday + itemsDoneToday, itemsDoneToday)
    }

    /**
     * Any non-move modification sets canSendModifications to true first, so it is always sent at
     * once. A move is reported as ManualSorting and is sent only if sending is already allowed;
     * otherwise it is queued. Exceptions are logged and not rethrown.
     */
    private fun acceptModification(modification: TodoModification) {
        try {
            if (modification !is TodoModification.MoveItemDown && modification !is TodoModification.MoveItemUp) {
                canSendModifications.value = true
            } else {
                client.metrics?.report(TodoCounterEvents.ManualSorting)
            }

            if (canSendModifications.value) {
                log.debug { "acceptModification::queue $modification" }
                modificationSender.send(modification)
                if (modification is TodoModification.ChangePosition) {
                    client.metrics?.report(TodoCounterEvents.ChangePosition)
                }
                // Triggers a tree rebuild with the new modification overlaid.
                sendSignal.fire()
            } else {
                pendingModifications.add(modification)
            }
        } catch (e: Exception) {
            log.error("acceptModification", e)
        }
    }

    /**
     * Only the content changes; the text passes through limitText and every other field is copied.
     */
    fun editText(item: TodoTreeItem, text: String) {
        client.metrics?.report(TodoCounterEvents.EditText)
        updateItem(item) { record ->
            TodoItemRecord(record.id, record.temporaryId, record.deleted, record.created, record.updated, TodoItemContentText(limitText(text)), record.todoStatus.name, record.dueDate, dueTime = record.dueTime, dueTimeNotification = record.dueTimeNotification)
        }
    }

    /**
     * The record is changed locally first (arena and optimistic property), then the toggle is sent
     * with status "Closed" or "Open".
     */
    fun toggleItemDone(item: TodoTreeItem, done: Boolean, origin: TodoOrigin) {
        client.metrics?.let { TodoEventsHelper.sendToggleEvent(it, origin) }
        val record = item.resolveRecord()
        val newRecord = TodoItemRecord(record.id, record.temporaryId, record.deleted, record.created, record.updated, record.content, if (done) "Closed" else "Open", record.dueDate, dueTime = record.dueTime, dueTimeNotification = record.dueTimeNotification)
        arena?.putRecord(newRecord)
        item.optimistic?.value = newRecord
        acceptModification(TodoModification.ToggleItemDone(item.anchor, done))
    }

    /**
     * No local record change; the item disappears when applyPendingModifications replays the
     * DeleteItem.
     */
    fun deleteItem(anchor: TodoAnchor, origin: TodoOrigin) {
        client.metrics?.let { TodoEventsHelper.sendDeleteEvent(it, origin) }
        acceptModification(TodoModification.DeleteItem(anchor))
    }

    /**
     * Every field edit is sent as EditItemText carrying the full text, due date and due time, so
     * text, date and time edits share one modification type.
     */
    private fun updateItem(item: TodoTreeItem, updater: (TodoItemRecord) -> TodoItemRecord) {
        val newRecord = updater(item.resolveRecord())
        arena?.putRecord(newRecord)
        item.optimistic?.value = newRecord

        acceptModification(TodoModification.EditItemText(item.anchor, newRecord.content.text, newRecord.dueDate, newRecord.dueTime))
    }

    fun editItemDueDate(item: TodoTreeItem, date: KotlinXDate?) {
        client.metrics?.report(TodoCounterEvents.EditDueDate)
        updateItem(item) { record ->
            TodoItemRecord(record.id, record.temporaryId, record.deleted, record.created, record.updated, record.content, record.todoStatus.name, date, dueTime = record.dueTime, dueTimeNotification = record.dueTimeNotification)
        }
    }

    fun editItemDueTime(item: TodoTreeItem, time: KotlinXDateTime?) {
        updateItem(item) { record ->
            TodoItemRecord(record.id, record.temporaryId, record.deleted, record.created, record.updated, record.content, record.todoStatus.name, record.dueDate, dueTime = time, dueTimeNotification = record.dueTimeNotification)
        }
    }

    // empty text becomes a single space, longer text is cut to 1024 characters
    private fun limitText(text: String): String {
        val safeText = if (text.isEmpty()) " " else text
        return safeText.take(1024)
    }

    fun addNewItem(text: String, dueDate: KotlinXDate?, origin: TodoOrigin, dueTime: KotlinXDateTime?) {
        client.metrics?.let { TodoEventsHelper.sendCreateEvent(it, origin) }

        // The random hex id serves as both id and temporaryId until the server assigns one, and it
        // becomes the anchor's temp id.
        val tempId = Random.randomHex(16)
        val limitedText = limitText(text)
        val newRecord = TodoItemRecord(tempId, tempId, false, currentDateTime(), currentDateTime(), TodoItemContentText(limitedText), "Open", dueDate)

        arena?.putRecord(newRecord)

        log.debug { "addNewItem $tempId afterItemId:null" }
        acceptModification(TodoModification.AddNewItem(tempId, null, limitedText, dueDate, dueTime))

        TodoTreeItem(null, TodoAnchor(null, tempId), taskCategory, PropertyImpl(newRecord))
    }

    // replays modifications that are not yet confirmed on top of the list from the server
    private fun applyPendingModifications(currentSize: ArrayList<TodoListItemVm>): List<TodoListItemVm> {
        // Reads the sender's own pending list, not this class's pendingModifications.
        val modifications = modificationSender.pendingModifications
        if (modifications.isEmpty()) {
            // Returns the same list instance when there is nothing to replay.
            return currentSize
        }

        var result = currentSize.toMutableList()

        log.debug { "applyPendingModifications. pendingModifications currentSize=${currentSize.size}, modificationsSize=${modifications.size}" }

        // Modifications are replayed in order; an edit or delete whose anchor is missing abandons
        // all overlays and returns the server list unchanged.
        for (m in modifications) {
            when (m) {
                is TodoModification.AddNewItem -> {
                    val record = TodoItemRecord(m.tempId, m.tempId, false, currentDateTime(), currentDateTime(), TodoItemContentText(m.text), "Open", m.dueDate)
                    val newItem = TodoListItemVm(null, record)
                    val afterItemId = m.afterItemId
                    // With no afterItemId the new item is appended at the end of the list.
                    val added = if (afterItemId != null) {
                        val idx = result.indexOfFirst { it.anchor == afterItemId }
                        val l1 = result.subList(0, idx)
                        val l2 = listOf(newItem) + l1
                        result = result.subList(idx, result.size - 1)
                        l2
                    } else {
                        listOf(newItem)
                    }
                    result = (result + added).toMutableList()
                }

                is TodoModification.EditItemText -> {
                    val anchor = m.id
                    val idx = result.indexOfFirst { it.anchor == anchor }
                    if (idx == -1) {
                        return currentSize
                    }
                    val oldRecord = result[idx].record
                    // The modification carries the full due date and due time, so a null value
                    // clears them.
                    val updated = TodoListItemVm(result[idx].ref, TodoItemRecord(anchor.id ?: anchor.tempId, anchor.tempId, oldRecord.deleted, oldRecord.created, oldRecord.updated, TodoItemContentText(m.text), oldRecord.todoStatus.name, m.dueDate, dueTime = m.dueTime, dueTimeNotification = oldRecord.dueTimeNotification))
                    // The edited record keeps the deleted flag, timestamps and status of the old
                    // one; the id falls back to the temp id when the anchor has no server id.
                    result[idx] = updated
                }

                is TodoModification.ToggleItemDone -> {
                    val anchor = m.id
                    val idx = result.firstOrNull { anchor == it.anchor }
                    if (idx != null) {
                        // A toggled item is moved to the front of the list; its record is not
                        // changed here.
                        result.remove(idx)
                        result.add(0, idx)
                    }
                }

                is TodoModification.DeleteItem -> {
                    val anchor = m.id
                    val idx = result.firstOrNull { it.anchor == anchor }
                    log.debug { "applyPendingModifications::DeleteItem $anchor $idx" }
                    if (idx != null) {
                        result.remove(idx)
                    } else {
                        return currentSize
                    }
                }

                is TodoModification.MoveItemUp -> {
                }

                is TodoModification.MoveItemDown -> {
                }

                else -> {
                }
            }
        }

        return result
    }

    /**
     * Maps the server list to items, overlays pending modifications, then publishes treeItems,
     * fires treeRecalculated, and sets treeModel and progress. A failure is logged and leaves
     * every property not yet assigned at its previous value.
     */
    private fun recalculateTreeModel(listRecord: TodoListRecord, dateMode: TodoEditorDateMode, showTodayClosed: Boolean) {
        UserTiming.measure("Todo_recalcTreeModel_${dateMode.name}") {
            try {
                val items = listRecord.list.map { TodoListItemVm(it, null) }
                val afterPending = ArrayList(items)
                val result = applyPendingModifications(afterPending)
                treeItems.value = result
                UserTiming.measure("Todo_recalcTreeModel_fire") {
                    treeRecalculated.fire(Unit)
                }
                val today = clock.now()

                // TODAY groups by status and honours showTodayClosed, LATER groups planned items
                // by date, and HISTORY groups overdue items by date.
                val model = when (dateMode) {
                    TodoEditorDateMode.TODAY -> groupByStatus(result, today, showTodayClosed)
                    TodoEditorDateMode.LATER -> groupPlannedByDate(today, result)
                    TodoEditorDateMode.HISTORY -> groupOverdueByDate(today, result)
                }
                // Setting treeModel starts the category filter pipeline set up in init.
                treeModel.value = model

                val newProgress = calculateProgress(result)
                progress.value = newProgress
            } catch (e: Exception) {
                log.error("recalculateTreeModel failed", e)
            }
        }
    }
}
