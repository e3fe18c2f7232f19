package circlet.completion

/**
 * Marker interface for editor state; it declares no members of its own.
 */
interface CommonEditorState
