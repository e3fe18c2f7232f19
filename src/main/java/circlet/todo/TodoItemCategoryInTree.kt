/*
 * Pairs a to-do category with the number of items counted under it.
 */
package circlet.todo

data class TodoItemCategoryInTree(val category: TodoItemCategory, val itemsCount: Int)
