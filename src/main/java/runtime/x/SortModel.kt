package runtime.x

/**
 * The column a list is sorted by, and in which direction.
 */
class SortModel(val column: String, val order: ColumnSortOrder)
