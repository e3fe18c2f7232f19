/*
 * Holds to-do items grouped by editor group and, at construction, derives the category entries. It
 * counts items per category name across all groups and lists categories only when more than one
 * occurs. In that case it prepends an "all" entry carrying the total, then sorts by priority.
 * Equality, hashing and toString use only the groups, since the categories follow from them.
 */
package circlet.todo

class TodoListVmTreeModel(
    val groups: Map<TodoEditorGroup, List<TodoListItemVm>>
) {

    val categories: List<TodoItemCategoryInTree>

    init {
        val tree = LinkedHashMap<String, MutableTodoItemCategoryInTree>()
        for (vms in groups.values) {
            for (vm in vms) {
                // Categories are keyed by name, so category objects sharing a name are counted
                // together under the first one seen.
                tree.getOrPut(vm.category.name) { MutableTodoItemCategoryInTree(vm.category) }.apply {
                    itemsCount++
                }
            }
        }

        // categories are only listed when there is more than one; "all" carries the total count
        categories = tree.values.let { t ->
            if (t.size <= 1) {
                emptyList()
            } else {
                ArrayList<TodoItemCategoryInTree>(t.map { TodoItemCategoryInTree(it.category, it.itemsCount) }).apply {
                    add(0, TodoItemCategoryInTree(allCategory, t.map { it.itemsCount }.sum()))
                }.sortedBy {
                    it.category.priority
                }.toList()
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TodoListVmTreeModel) return false

        if (groups != other.groups) return false

        return true
    }

    override fun hashCode(): Int {
        return groups.hashCode()
    }

    override fun toString(): String {
        return "TodoListVmTreeModel(tree=$groups)"
    }

    class MutableTodoItemCategoryInTree(val category: TodoItemCategory) {
        var itemsCount: Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MutableTodoItemCategoryInTree) return false

            if (category != other.category) return false
            if (itemsCount != other.itemsCount) return false

            return true
        }

        override fun hashCode(): Int {
            var result = category.hashCode()
            result = 31 * result + itemsCount.hashCode()
            return result
        }

        override fun toString(): String {
            return "MutableTodoItemCategoryInTree(category=$category, itemsCount=$itemsCount)"
        }
    }
}
