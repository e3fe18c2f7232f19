package circlet.m2.channel

import circlet.client.api.CR_Member
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.M2MessageVm
import circlet.m2.channel.reading.ChatReaderVm
import circlet.platform.api.Ref
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import kotlin.Pair
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Maybe
import runtime.reactive.Property

interface M2ReaderVm {

    val isReading: runtime.reactive.Property<Boolean>
    /**
     * The Long is wrapped in Maybe so an absent value can be told apart from a present one.
     */
    val listState: Property<Pair<M2MessageList, Maybe<Long>>>
    val contact: Property<ChatContactRecord>
    fun markUnread(vm: M2MessageVm, callback: (String) -> Unit)
    /**
     * Same as markUnread with a callback that ignores the returned string.
     */
    fun markAsUnread(vm: M2MessageVm) {
        markUnread(vm) { }
    }
    val floatingUnreadIndicator: Property<FloatingUnreadIndicatorVm>
    val messageFilter: runtime.reactive.Property<MessageFilterReadingVm>

    /** Marks one message read; [onComplete] gets whether that worked. */
    fun readMessage(message: M2MessageVm, onComplete: (Boolean) -> Unit)

    fun messageListState(): Property<Pair<M2MessageList, Maybe<Long>>> = listState
    fun readingEnabled(): Property<Boolean> = isReading
    fun contactRecord(): Property<ChatContactRecord> = contact
    fun floatingUnreadIndicator(): Property<FloatingUnreadIndicatorVm> = floatingUnreadIndicator
    fun messageFilterReading(): Property<MessageFilterReadingVm> = messageFilter

    companion object {
        // Returns the ChatReaderVm implementation; the contact passed in may be null, unlike the
        // non-null contact property this interface exposes.
        fun createChatReader(
            visibility: ChannelVisibility,
            scroll: ChatScrollableController,
            messagesListHolder: M2MessageListHolderImpl,
            me: Ref<CR_Member>,
            contacts: ClientArena,
            client: KCircletClient,
            lifetime: Lifetime,
            contact: Property<ChatContactRecord?>
        ): ChatReaderVm = ChatReaderVm(
            visibility,
            scroll,
            messagesListHolder,
            me,
            contacts,
            client,
            lifetime,
            contact
        )
    }
}
