package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.M2MessagesVm

/**
 * Builds the first message list of a channel, from the server or from the local store, and picks
 * where the list scrolls to.
 */
interface M2MessageListInitializer {
    suspend fun createMessageList(
        channelId: String,
        provider: M2MessageListProvider,
        count: Int,
        container: ChatMessagesContainer
    ): M2MessageList?

    suspend fun createPersistentList(
        count: Int,
        record: ChatContactRecord,
        persistence: M2MessageListWithPersistence
    ): M2MessageList?

    fun chooseScrollMode(mvm: M2MessagesVm): ChatScrollableMode?
}
