/*
 * A chat message tag that holds a reactive issue property and reports the IssueTag type. Equality,
 * hashing and the string form use only that property.
 */
package circlet.planning.issue.extensions.chat

import circlet.m2.message.ChatMessageTagType
import circlet.m2.message.MessageTag
import circlet.planning.Issue
import runtime.reactive.Property

class IssueChatChannelItemTag(val issue: Property<Issue>) : MessageTag {

    override val type: ChatMessageTagType
        get() = ChatMessageTagType.IssueTag

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IssueChatChannelItemTag) return false

        if (issue != other.issue) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes only the issue property, which agrees with equals, so equal tags hash alike.
        return issue.hashCode()
    }

    override fun toString(): String {
        return "IssueChatChannelItemTag(issue=$issue)"
    }
}
