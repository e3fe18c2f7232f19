/*
 * Maps each diff line type to a one-character symbol string.
 */
package runtime.code

/**
 * FILTERED_ADDED and FILTERED_DELETED reach the else branch and get a single space.
 */
internal fun diffLineSymbol(type: DiffLineType) = when (type) {
    DiffLineType.ADDED -> "+"
    DiffLineType.DELETED -> "-"
    DiffLineType.MODIFIED -> "*"
    DiffLineType.CONFLICT_OLD -> "<"
    DiffLineType.CONFLICT_NEW -> ">"
    DiffLineType.FILTERED, DiffLineType.FILTERED_MODIFIED -> "#"
    else -> " "
}
