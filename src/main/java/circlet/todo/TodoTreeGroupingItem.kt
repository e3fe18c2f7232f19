package circlet.todo

/**
 * Tree node for a group header; the name may be null.
 */
data class TodoTreeGroupingItem(val name: String?) : TodoTreeItemBase
