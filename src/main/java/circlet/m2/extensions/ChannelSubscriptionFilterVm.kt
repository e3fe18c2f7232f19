/*
 * Holds the editable state of a chat channel subscription filter for as long as the given lifetime
 * lasts.
 */
package circlet.m2.extensions

import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.subscriptions.ChatChannelSubscriptionFilter
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.subscriptions.SubscriptionFilterVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.PropertyImpl

class ChannelSubscriptionFilterVm(
        override val lifetime: Lifetime,
        client: KCircletClient,
        initialFilter: ChatChannelSubscriptionFilter
) : SubscriptionFilterVm, Lifetimed {
    /**
     * Starts as null when the initial filter names no channel; otherwise it holds the
     * ChatContactRecord obtained by resolving the filter's channel reference.
     */
    val chat = PropertyImpl<ChatContactRecord?>(initialFilter.channel?.resolve())

}
