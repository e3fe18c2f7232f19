package circlet.collab.model

/**
 * All flags default to false, meaning no marks.
 */
class MarkSpec(val bold: Boolean = false, val italic: Boolean = false, val code: Boolean = false)
