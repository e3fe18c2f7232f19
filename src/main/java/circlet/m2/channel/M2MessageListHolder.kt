/*
 * Declares a holder of the message list view models that switches the list provider together with
 * a scroll target.
 */
package circlet.m2.channel

import runtime.reactive.Property
import runtime.reactive.Source

interface M2MessageListHolder {
    val currentMessageList: Property<M2MessageListVm>
    val messageListState: Property<M2MessageListVm>

    fun filterAndScrollTo(provider: FilteredMessageListProvider?, scrollTo: ScrollToMessage?)

    /**
     * By default, changes exposes currentMessageList itself.
     */
    fun changes(): Source<M2MessageListVm> = currentMessageList

    /**
     * This just forwards to filterAndScrollTo with the same arguments.
     */
    fun switchListProvider(provider: FilteredMessageListProvider?, scrollTo: ScrollToMessage?) =
        filterAndScrollTo(provider, scrollTo)
}
