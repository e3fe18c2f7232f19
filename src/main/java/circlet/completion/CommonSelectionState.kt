package circlet.completion

/**
 * Selection state of an editor: it has a cursor when the selection is collapsed to one caret
 * position, the only state in which completion applies.
 */
interface CommonSelectionState {
    fun isCollapsed(): Boolean

    fun hasCursor(): Boolean = isCollapsed()
}
