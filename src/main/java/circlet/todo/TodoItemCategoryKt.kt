/*
 * Shared category constants, a tag-to-category table and the fallback category triple used when
 * categorizing to-do items, plus a filter that rebuilds a tree model with only open or only closed
 * items.
 */
package circlet.todo

import circlet.client.api.TodoStatus
import circlet.ui.CircletFontIconTypeface

val allCategory = TodoItemCategory("all", 0, CategoryPresentation("All", null), true)

val taskCategory = TodoItemCategory("task", 50, CategoryPresentation("Tasks", CircletFontIconTypeface.edit), false)

/**
 * Each key is searched for as a "/key/" path segment in links and text; the last entry is keyed by
 * its category's own name.
 */
val categoriesByTag = mapOf(
    "blog" to KnownCategories.articlesCategory,
    "im" to KnownCategories.chatCategory,
    "issues" to KnownCategories.issuesCategory,
    KnownCategories.youtrackCategory.name to KnownCategories.youtrackCategory
)

/**
 * Fallback of task category, empty matched text and task priority.
 */
val defaultCategoryInfo = Triple(taskCategory, "", taskCategory.priority)

fun filterModelByOpenState(model: TodoListVmTreeModel, isOpen: Boolean): TodoListVmTreeModel {
    val m = LinkedHashMap<TodoEditorGroup, MutableList<TodoListItemVm>>()
    for ((group, vms) in model.groups) {
        for (vm in vms) {
            val status = vm.record.todoStatus
            // Items whose status is neither Open nor Closed are dropped in both modes.
            if ((isOpen && status == TodoStatus.Open) || (!isOpen && status == TodoStatus.Closed)) {
                // A group appears in the result only once it has a matching item, so groups with
                // no match are left out.
                m.getOrPut(group) { arrayListOf() }.add(vm)
            }
        }
    }
    return TodoListVmTreeModel(m)
}
