/*
 * Keeps a reactive to-do list model in step with an editor that may or may not be initialized, and
 * routes text-based add, edit, toggle and remove requests to it. When the editor appears,
 * subscriptions copy its tree items into `items`, its progress into `indicator`, and rebuild the
 * per-category lookup maps on each tree recalculation. When it goes away, all of that is reset and
 * `loaded` drops to false. Every mutating call checks `loaded` first and otherwise queues itself
 * in `pendingActions`, which is drained on the UI dispatcher each time `loaded` turns true.
 */
package circlet.todo

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoOrigin
import circlet.client.api.TodoStatus
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.client.KCircletClient
import circlet.todo.remind.RemindMeVmImpl
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.Ui
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime
import runtime.reactive.property.map
import runtime.reactive.whenTrue

class TodoListVmImpl(
    val lifetime: Lifetime,
    client: KCircletClient,
    featureFlags : FeatureFlagsVm
) : TodoListVm {

    companion object : KLogging(TodoListVmImpl::class)

    val editor = TodoEditorVm(lifetime, client)

    override val indicator = TodoIndicatorVmImpl()

    private val loaded = PropertyImpl<Boolean>(false)
    override val items = PropertyImpl<List<TodoListItemVm>>(emptyList())

    override val itemsByCategories = TodoListItemsByCategoriesImpl()

    /**
     * Built on the first `index()` call, from a property derived from `items` for this lifetime,
     * so it tracks later item changes rather than a snapshot.
     */
    private val index by lazy { TodoListIndex(items.map(lifetime) { TodoListIndex.messageIdsOf(it) }) }

    override fun index(): TodoListIndex = index

    private val itemsByText = PropertyImpl<Map<String, List<TodoListItemVm>>>(emptyMap())

    // actions requested before the editor was loaded; run once it is
    private val pendingActions = ArrayList<() -> Unit>()

    init {
        val remindMe = RemindMeVmImpl(this)

        // `modelLt` scopes the subscriptions made below to one editor value, so they stop when the
        // editor is replaced or cleared.
        editor.initialized.forEachLifetime(lifetime) { modelLt, editor ->
            if (editor != null) {
                fun recalculateItemsByCategoriesAndLinks() {
                    val items = editor.treeItems.value

                    val itemsByCategory = LinkedHashMap<String, TodoStatus>()
                    val itemsByGroup = LinkedHashMap<String, TodoStatus>()
                    val itemsByTag = LinkedHashMap<String, TodoStatus>()
                    val itemsByFile = LinkedHashMap<String, TodoStatus>()
                    val itemsByOrigin = LinkedHashMap<String, TodoStatus>()
                    val itemsByText = LinkedHashMap<String, TodoStatus>()
                    val itemsByStatus = LinkedHashMap<String, TodoStatus>()
                    val itemsByFile2 = LinkedHashMap<String, TodoStatus>()
                    val itemsByDocumentText = LinkedHashMap<String, TodoStatus>()
                    val itemsByStatus2 = LinkedHashMap<String, TodoListItemVm>()
                    // Iteration follows due date, and `LinkedHashMap.put` keeps a key's first
                    // position but overwrites its value. For two items sharing a description, due
                    // on days 1 and 5, the key sits where day 1 put it and holds day 5's status.
                    for (item in items.sortedBy { it.record.dueDate }) {
                        val srcRef = item.description
                        val tr = item.record
                        val category = item.category

                        if (srcRef != null) {
                            // Only these five categories are indexed by description. Any other
                            // category is skipped here but can still match by text below.
                            val m = when (category.name) {
                                KnownCategories.articlesCategory.name -> itemsByCategory
                                KnownCategories.chatCategory.name -> itemsByGroup
                                KnownCategories.issuesCategory.name -> itemsByTag
                                KnownCategories.documentCategory.name -> itemsByOrigin
                                KnownCategories.codeReviewCategory.name -> itemsByFile
                                else -> null
                            }
                            m?.put(srcRef, tr.todoStatus)

                            // Chat items are also kept whole, keyed by description, and published
                            // as `itemsByStatus`.
                            if (category.name == KnownCategories.chatCategory.name) {
                                itemsByStatus2[srcRef] = item
                            }
                        }

                        val srcText = item.matchedText
                        if (srcText.isNotEmpty()) {
                            val m = when (category.name) {
                                KnownCategories.articlesCategory.name -> itemsByText
                                KnownCategories.chatCategory.name -> itemsByStatus
                                KnownCategories.issuesCategory.name -> itemsByFile2
                                KnownCategories.documentCategory.name -> itemsByDocumentText
                                else -> null
                            }
                            m?.put(srcText, tr.todoStatus)
                        }
                    }

                    itemsByCategories.itemsByCategory.value = itemsByCategory
                    itemsByCategories.itemsByGroup.value = itemsByGroup
                    itemsByCategories.itemsByTag.value = itemsByTag
                    itemsByCategories.itemsByFile.value = itemsByFile
                    itemsByCategories.itemsByOrigin.value = itemsByOrigin
                    itemsByCategories.itemsByStatus.value = itemsByStatus2

                    // Unlike the maps above, this groups every item, including those with empty
                    // matched text, and keeps all duplicates in the lists.
                    this@TodoListVmImpl.itemsByText.value = items.groupBy { it.matchedText }
                }


                fun setItems(i: List<TodoListItemVm>) {
                    items.value = i
                }

                // editor initialized
                val isInitialized = editor

                isInitialized.treeItems.forEach(modelLt) {
                    setItems(it)
                }
                isInitialized.progress.forEach(modelLt) {
                    // With total 5 and completed 3 the indicator shows 2. Only when everything is
                    // completed does it hide.
                    val value = it.total - it.completed
                    indicator.visible.value = value != 0
                    indicator.count.value = value
                }
                // Set only after the subscriptions above are registered; turning it true triggers
                // the replay of queued actions.
                loaded.value = true

                // Runs once for the current tree, then again on every recalculation signal, so the
                // maps never wait for the first change.
                recalculateItemsByCategoriesAndLinks()
                isInitialized.treeRecalculated.forEach(modelLt) {
                    recalculateItemsByCategoriesAndLinks()
                }
            } else {
                // With no editor every derived value is emptied, and `loaded` false makes later
                // calls queue instead of acting on stale items.
                indicator.visible.value = false
                indicator.count.value = 0
                itemsByCategories.itemsByCategory.value = emptyMap()
                itemsByCategories.itemsByGroup.value = emptyMap()
                itemsByCategories.itemsByTag.value = emptyMap()
                itemsByCategories.itemsByFile.value = emptyMap()
                itemsByCategories.itemsByOrigin.value = emptyMap()
                itemsByCategories.itemsByStatus.value = emptyMap()
                itemsByText.value = emptyMap()

                items.value = emptyList()
                loaded.value = false
            }
        }

        loaded.whenTrue(lifetime) {
            launch(lifetime, Ui) {
                // The queue is copied and cleared before running, so an action that queues itself
                // again (if `loaded` has turned false by then) appends to the emptied list, not to
                // the one being iterated.
                val actionsToExec = pendingActions.toList()
                pendingActions.clear()

                for (action in actionsToExec) {
                    action()
                }
            }
        }
    }

    /**
     * Uniqueness is judged by `record.content.text` at the time the call runs. A queued call
     * re-checks against the items present at replay.
     */
    fun addUnique(text: String, origin: TodoOrigin) {
        if (loaded.value) {
            val currentItems = items.value
            val thereIs = currentItems.any { it.record.content.text == text }
            if (!thereIs) {
                logger.debug { "addUnique $text. currentItems size = ${currentItems.size}" }
                add(text, null, origin)
            }
        } else {
            pendingActions.add { addUnique(text, origin) }
        }
    }

    /**
     * Delegates to `add`, which queues the request when not loaded.
     */
    override fun addTodo(text: String, date: KotlinXDate?, origin: TodoOrigin, time: KotlinXDateTime?) = add(text, date, origin, time)

    /**
     * Moves the due date of the to-do with this text, or adds one when there is none yet.
     */
    override fun postponeTodo(id: String, date: KotlinXDate?, origin: TodoOrigin, time: KotlinXDateTime?) {
        // A queued call re-decides between edit and add at replay, against the items present then.
        if (!loaded.value) {
            pendingActions.add { postponeTodo(id, date, origin, time) }
        } else if (items.value.any { it.record.content.text == id }) {
            edit(id, date, origin, time)
        } else {
            add(id, date, origin, time)
        }
    }

    /**
     * Matching happens in `remove`, by `matchedText` rather than record content.
     */
    override fun removeTodo(id: String, origin: TodoOrigin) = remove(id, origin)

    fun add(text: String, until: KotlinXDate?, origin: TodoOrigin, time: KotlinXDateTime? = null) {
        if (loaded.value) {
            // Items reach the list only through the editor's tree updates, not by changing `items`
            // here.
            editor.initialized.value?.addNewItem(text, until, origin, time)
        } else {
            // The queued call keeps time, so a time given while not loaded is applied when the
            // action replays.
            pendingActions.add { add(text, until, origin, time) }
        }
    }

    /**
     * Looks up by `record.id` rather than text. Items without a `ref` are never matched, so the
     * `!!` below only runs on a non-null ref.
     */
    fun edit(id: String, text: String) {
        if (loaded.value) {
            val item = items.value.firstOrNull { it.ref != null && it.record.id == id }
            if (item != null) {
                editor.initialized.value?.editText(createTodoTreeItem(item.ref!!, item.sourceRecord, item.category), text)
            }
        } else {
            pendingActions.add { edit(id, text) }
        }
    }

    /**
     * Finds the first item whose content equals `text`. Only non-null `date` and `time` are
     * applied, each as a separate editor call, so passing both nulls changes nothing.
     */
    fun edit(text: String, date: KotlinXDate?, origin: TodoOrigin, time: KotlinXDateTime?) {
        if (loaded.value) {
            val item = items.value.firstOrNull { it.record.content.text == text }
            val editor = this.editor.initialized.value
            if (item != null && editor != null) {
                // The anchor pairs the record id with its temporary id, so a record the server has
                // not yet assigned an id to can still be addressed.
                val todoTreeItem = TodoTreeItem(item.ref, TodoAnchor(item.record.id, item.record.temporaryId), item.category, item.sourceRecord?.let { PropertyImpl(it) })
                if (date != null) {
                    editor.editItemDueDate(todoTreeItem, date)
                }
                if (time != null) {
                    editor.editItemDueTime(todoTreeItem, time)
                }
            }
        } else {
            pendingActions.add { edit(text, date, origin, time) }
        }
    }

    /**
     * Only the first item with matching content is toggled; any further items with the same text
     * are left as they are.
     */
    fun toggle(text: String, toBeChecked: Boolean, origin: TodoOrigin) {
        if (loaded.value) {
            val item = items.value.firstOrNull { it.record.content.text == text }
            if (item != null) {
                editor.initialized.value?.toggleItemDone(createTodoTreeItem(item.ref, item.sourceRecord, item.category), toBeChecked, origin)
            }
        } else {
            pendingActions.add { toggle(text, toBeChecked, origin) }
        }
    }

    /**
     * Deletion goes through the item's existing `anchor`. If no item's `matchedText` equals
     * `text`, nothing happens.
     */
    fun remove(text: String, origin: TodoOrigin) {
        if (loaded.value) {
            val item = items.value.firstOrNull { it.matchedText == text }
            if (item != null) {
                editor.initialized.value?.deleteItem(item.anchor, origin)
            }
        } else {
            pendingActions.add { remove(text, origin) }
        }
    }
}
