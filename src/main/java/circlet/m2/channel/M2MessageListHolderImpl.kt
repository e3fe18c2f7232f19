package circlet.m2.channel

import circlet.client.api.ChatModification
import circlet.platform.client.modifications.ModificationQueueState
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.forEach

/**
 * Holds the message list a channel shows: the channel's own list, or a filtered view of it while a
 * filtering provider (pinned messages, discussions ...) is chosen. Sending always goes through the
 * channel's own list.
 */
class M2MessageListHolderImpl(
    private val scroll: ChatScrollableController,
    private val messageList: Property<M2MessageListVm>,
    override val lifetime: Lifetime
) : M2MessageListHolder, Lifetimed {

    private val current = PropertyImpl(messageList.value)
    private var provider: FilteredMessageListProvider? = null

    init {
        // The channel's own list can be replaced (a new channel's draft list by the server list);
        // a chosen filter is kept on the new list.
        messageList.forEach(lifetime) { _, list ->
            current.value = filtered(list, provider)
        }
    }

    override val currentMessageList: Property<M2MessageListVm>
        get() = current

    override val messageListState: Property<M2MessageListVm>
        get() = current

    fun listVm(): Property<M2MessageListVm> = current

    override fun filterAndScrollTo(provider: FilteredMessageListProvider?, scrollTo: ScrollToMessage?) {
        this.provider = provider
        current.value = filtered(messageList.value, provider)
        when (scrollTo) {
            is ScrollToMessage.FirstUnread ->
                scroll.request(ChatScrollableMode.KeepPosition(), ScrollModeChangeReason.MessageListProviderChange)
            is ScrollToMessage.FirstMessage ->
                scroll.request(ChatScrollableMode.Top, ScrollModeChangeReason.MessageListProviderChange)
            null -> {}
        }
    }

    private fun filtered(list: M2MessageListVm, provider: FilteredMessageListProvider?): M2MessageListVm =
        if (provider == null) list else FilteredMessageListVm(list.withProvider(provider), list)

    /** Reads through the filtered view; modifications go to the channel's own list. */
    private class FilteredMessageListVm(
        view: M2MessageListReadonlyVm,
        private val base: M2MessageListVm
    ) : M2MessageListVm, M2MessageListReadonlyVm by view {
        override val modificationQueue: Property<ModificationQueueState<ChatModification>>
            get() = base.modificationQueue

        override val loading: Property<Boolean?>
            get() = base.loading

        override fun enqueueModification(modification: ChatModification, force: Boolean) =
            base.enqueueModification(modification, force)
    }
}
