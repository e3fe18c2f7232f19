package circlet.todo

/**
 * Reordering entries changes their ordinal values, so keep TODAY, LATER, HISTORY in this order.
 */
enum class TodoEditorDateMode {
    TODAY,
    LATER,
    HISTORY,
}
