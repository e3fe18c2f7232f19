package circlet.completion

/**
 * Editor state that completion reads: the content block holding the caret, or null when there is
 * no caret to complete at.
 */
interface CommonEditorState {
    fun getCurrentContent(): CommonContentBlock<Int>?
}
