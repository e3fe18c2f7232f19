package circlet.completion

/**
 * Marker interface for content blocks; it declares no members of its own.
 */
interface CommonContentBlock
