/*
 * Pairs a chat contact reference with a channel message reference for a mention, plus four
 * optional flags about threads, position after a limit, and viewing or adding reactions.
 */
package circlet.client.api

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MessageWithMention(
    val contact: Ref<ChatContactRecord>,
    val message: Ref<ChannelItemRecord>,
    val canHaveThreads: Boolean?,
    val firstAfterLimit: Boolean?,
    val canViewReactions: Boolean?,
    val canAddReactions: Boolean?
) {
    /**
     * Fields are folded in declaration order with factor 31 and a null flag adds 0. With all four
     * flags null, the hash is 31^4·(31·hash(contact) + hash(message)).
     */
    override fun hashCode(): Int {
        var _result = 0
        _result = 31 * _result + contact.hashCode()
        _result = 31 * _result + message.hashCode()
        _result = 31 * _result + canHaveThreads.hashCode()
        _result = 31 * _result + firstAfterLimit.hashCode()
        _result = 31 * _result + canViewReactions.hashCode()
        _result = 31 * _result + canAddReactions.hashCode()
        return _result
    }

    /**
     * The same six fields are compared, nulls included, so a null flag and a false flag count as
     * different values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageWithMention) return false
        if (this.contact != other.contact) return false
        if (this.message != other.message) return false
        if (this.canHaveThreads != other.canHaveThreads) return false
        if (this.firstAfterLimit != other.firstAfterLimit) return false
        if (this.canViewReactions != other.canViewReactions) return false
        if (this.canAddReactions != other.canAddReactions) return false
        return true
    }

    override fun toString(): String {
        return "MessageWithMention(contact=$contact, message=$message, canHaveThreads=$canHaveThreads, firstAfterLimit=$firstAfterLimit, canViewReactions=$canViewReactions, canAddReactions=$canAddReactions)"
    }
}
