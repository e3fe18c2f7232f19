package circlet.todo

/**
 * Marker for tree nodes that stand for a single to-do item.
 */
interface TodoTreeItemInterface : TodoTreeItemBase
