/*
 * Holds the editable state of a chat message reaction subscription filter for as long as the given
 * lifetime lasts.
 */
package circlet.m2.extensions

import circlet.client.api.subscriptions.ChatMessageReactionSubscriptionFilter
import circlet.platform.client.KCircletClient
import circlet.subscriptions.SubscriptionFilterVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.PropertyImpl

class EmojiReactionFilterVm(
        override val lifetime: Lifetime,
        client: KCircletClient,
        initialFilter: ChatMessageReactionSubscriptionFilter
) : SubscriptionFilterVm, Lifetimed {
    /**
     * Starts with the initial filter's emoji list; since List is read-only, changing the selection
     * means setting a new list value.
     */
    val emojis = PropertyImpl<List<String>>(initialFilter.emojis)
}
