/*
 * Carries one page of persisted messages, the first message past the page limit, and a nullable
 * flag for earlier history, and gives them value semantics.
 */
package circlet.m2.channel

class ChatMessagePersistenceResponse(
    val messages: List<ChannelItemModel>,
    val firstAfterLimitMessage: ChannelItemModel?,
    val hasPrev: Boolean?
) {
    override fun toString(): String = buildString {
        append("ChatMessagePersistenceResponse(messages=")
        append(messages)
        append(", firstAfterLimitMessage=")
        append(firstAfterLimitMessage)
        append(", hasPrev=")
        append(hasPrev)
        append(")")
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatMessagePersistenceResponse) return false

        // List equality goes element by element, so order counts and each message is compared by
        // all its data-class fields.
        if (messages != other.messages) return false
        if (firstAfterLimitMessage != other.firstAfterLimitMessage) return false
        if (hasPrev != other.hasPrev) return false

        return true
    }

    override fun hashCode(): Int {
        var result = messages.hashCode()
        // Null fields hash as 0. This keeps hashCode in line with equals, which treats two nulls
        // as equal.
        result = 31 * result + (firstAfterLimitMessage?.hashCode() ?: 0)
        result = 31 * result + (hasPrev?.hashCode() ?: 0)
        return result
    }
}
