/*
 * A chat message tag that holds a reactive external issue property and reports the
 * ExternalIssueTag type. Equality and hash code depend only on that property, so tags wrapping
 * equal properties compare equal.
 */
package circlet.planning.issue.extensions.chat

import circlet.m2.message.ChatMessageTagType
import circlet.m2.message.MessageTag
import circlet.planning.ExternalIssue
import runtime.reactive.Property

class ExternalIssueChatChannelItemTag(val issue: Property<ExternalIssue>) : MessageTag {

    override val type: ChatMessageTagType
        get() = ChatMessageTagType.ExternalIssueTag

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExternalIssueChatChannelItemTag) return false

        // This compares the two Property objects with their own equals, not the issue values read
        // from them.
        if (issue != other.issue) return false

        return true
    }

    override fun hashCode(): Int {
        return issue.hashCode()
    }

    override fun toString(): String {
        return "ExternalIssueChatChannelItemTag(issue=$issue)"
    }
}
