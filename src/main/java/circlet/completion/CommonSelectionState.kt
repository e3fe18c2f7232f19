package circlet.completion

/**
 * Marker interface for selection state; it declares no members of its own.
 */
interface CommonSelectionState
