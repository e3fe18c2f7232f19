/*
 * Attaches a code discussion's suggested edit, with its discussion VM, to a chat message as a
 * resolvable tag.
 */
package circlet.code

import circlet.code.api.CodeDiscussionSuggestedEdit
import circlet.code.review.CodeDiscussionVM
import circlet.m2.message.ChatMessageTagType
import circlet.m2.message.MessageTag

data class SuggestedEditItemTag(
    val suggestedEdit: CodeDiscussionSuggestedEdit,
    val model: CodeDiscussionVM
) : MessageTag {
    override val type: ChatMessageTagType
        get() = ChatMessageTagType.ResolvableTag
}
