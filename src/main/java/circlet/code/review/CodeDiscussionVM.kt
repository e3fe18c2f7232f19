package circlet.code.review

import circlet.code.api.CodeDiscussionSuggestedEdit
import runtime.reactive.Property

/**
 * State of a code discussion: whether it can be resolved, whether it is, and its suggested edit;
 * the actions resolve it or moderate the suggested edit.
 */
interface CodeDiscussionVM {
    val resolvable: Property<Boolean?>
    val resolved: Property<Boolean>
    val suggestedEdit: Property<CodeDiscussionSuggestedEdit?>
    fun toggleResolution(resolved: Boolean?)
    fun rejectSuggestedEdit()
    fun tryAcceptSuggestedEdit(text: String?)
    fun reopenSuggestedEdit()

    // The names the chat screens read the same state and actions by.
    val textState: Property<Boolean> get() = resolved
    val replyState: Property<Boolean?> get() = resolvable
    val resolvedState: Property<CodeDiscussionSuggestedEdit?> get() = suggestedEdit
    fun setText(text: String?) = tryAcceptSuggestedEdit(text)
    fun setResolved(resolved: Boolean?) = toggleResolution(resolved)
    fun dismiss() = rejectSuggestedEdit()
    fun clearSelection() = reopenSuggestedEdit()

    /**
     * Empty companion, present so extensions can be declared on it.
     */
    companion object
}
