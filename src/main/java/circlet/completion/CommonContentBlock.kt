package circlet.completion

/**
 * A block of editor text with the caret in it; [hasMentionAt] tells whether a completed mention
 * starts at a position of that text.
 */
interface CommonContentBlock<TPosition> {
    val caret: TPosition
    val text: String

    fun hasMentionAt(position: TPosition): Boolean
}
