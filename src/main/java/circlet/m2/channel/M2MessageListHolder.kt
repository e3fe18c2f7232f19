package circlet.m2.channel

import runtime.reactive.Property

interface M2MessageListHolder {
    val currentMessageList: Property<M2MessageListVm>
    val messageListState: Property<M2MessageListVm>

    /**
     * Either argument may be null.
     */
    fun filterAndScrollTo(provider: FilteredMessageListProvider?, scrollTo: ScrollToMessage?)
}
