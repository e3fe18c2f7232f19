/*
 * Pairs optional open and done to-do tree models; either may be null.
 */
package circlet.todo

class TodoFilteredTreeModel(
    val openTree: TodoListVmTreeModel?,
    val doneTree: TodoListVmTreeModel?
)
