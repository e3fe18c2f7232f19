/*
 * Returns exactly one tag: a suggested-edit tag when the view model's resolved state is non-null,
 * otherwise a plain discussion tag.
 */
package circlet.code

import circlet.code.api.CodeDiscussionSuggestedEdit
import circlet.code.review.CodeDiscussionVM
import circlet.m2.message.MessageTag
import runtime.reactive.XTrackable

fun discussionItemTags(trackable: XTrackable, vm: CodeDiscussionVM): List<MessageTag> {
    val suggestedEdit = trackable.read(vm.resolvedState)
    return when (suggestedEdit) {
        null -> listOf(CodeDiscussionItemTag(vm))
        else -> listOf(SuggestedEditItemTag(suggestedEdit, vm))
    }
}
