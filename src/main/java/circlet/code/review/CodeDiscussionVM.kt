package circlet.code.review

import runtime.reactive.PropertyImpl

/**
 * Editable state of a code discussion: its text, reply field and resolved flag.
 */
interface CodeDiscussionVM {
    val textState: PropertyImpl<String>
    val replyState: PropertyImpl<TextField>
    val resolvedState: PropertyImpl<Boolean>
    fun setText(text: String?)
    fun setResolved(resolved: Boolean?)
    fun dismiss()
    fun clearSelection()

    /**
     * Empty companion, present so extensions can be declared on it.
     */
    companion object
}
