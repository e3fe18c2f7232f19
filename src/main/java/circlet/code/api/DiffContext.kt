package circlet.code.api

/**
 * Represents a specific left and right [DiffSide]s of a diff.
 */
data class DiffContext(val left: DiffSide?, val right: DiffSide)
