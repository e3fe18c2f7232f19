/*
 * Tags a chat message with a code discussion view model and reports it as a resolvable tag.
 * Equality and hashing use only the model, so two tags wrapping the same model are interchangeable
 * as set or map keys.
 */
package circlet.code

import circlet.code.review.CodeDiscussionVM
import circlet.m2.message.ChatMessageTagType
import circlet.m2.message.MessageTag

internal class CodeDiscussionItemTag(val model: CodeDiscussionVM) : MessageTag {
    override val type: ChatMessageTagType get() = ChatMessageTagType.ResolvableTag

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CodeDiscussionItemTag) return false

        if (model != other.model) return false

        return true
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }

    override fun toString(): String {
        return "CodeDiscussionItemTag(model=$model)"
    }
}
