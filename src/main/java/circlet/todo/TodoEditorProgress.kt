/*
 * Holds a to-do editor's total and completed item counts together.
 */
package circlet.todo

data class TodoEditorProgress(val total: Int, val completed: Int)
