package runtime.x

/**
 * The direction a list column is sorted in; sent to the server by name.
 */
enum class ColumnSortOrder {
    ASC,
    DESC
}
