package circlet.todo

/**
 * A node of the to-do tree: a group header or an item.
 */
interface TodoTreeItemBase
