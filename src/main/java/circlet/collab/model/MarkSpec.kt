package circlet.collab.model

/**
 * All flags default to false, meaning no marks. The third flag also makes the mark inclusive: it
 * covers blank text next to it. The number orders the mark among the others.
 */
class MarkSpec(val bold: Boolean = false, val italic: Boolean = false, val code: Boolean = false, val order: Int = 0) {
    val inclusive: Boolean get() = code
}
