package circlet.code

/**
 * What expanding a range of hidden diff lines shows: lines above it, lines below it, or all of it.
 */
enum class LinesExpansionActionType {
    UP,
    DOWN,
    ALL
}
