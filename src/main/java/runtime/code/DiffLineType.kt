/*
 * Kinds of diff line; diffLineSymbol turns each into a one-character symbol.
 */
package runtime.code

enum class DiffLineType {
    ADDED,
    DELETED,
    MODIFIED,
    FILTERED_ADDED,
    FILTERED_DELETED,
    FILTERED,
    FILTERED_MODIFIED,
    CONFLICT_OLD,
    CONFLICT_NEW,
}
