/*
 * Lists message refs plus an optional ref to the first message after the limit. It keeps the
 * generated equals but replaces hashCode and toString.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ChatHistoryRange(val firstAfterLimitMessage: Ref<ChannelItemRecord>?, val messages: List<Ref<ChannelItemRecord>>) {
    override fun hashCode(): Int {
        // Folds in messages first and then firstAfterLimitMessage, the reverse of constructor
        // order. A null ref adds 0.
        var result = messages.hashCode()
        result = 31 * result + (firstAfterLimitMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChatHistoryRange(messages=$messages, firstAfterLimitMessage=$firstAfterLimitMessage)"
    }
}
