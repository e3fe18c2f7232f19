/*
 * Turns a conversation into a channel. It suspends until the channel record's contact carries
 * shared channel content, then resolves the matching contact reference and returns the same
 * channel reference it was given.
 */
package circlet.m2.headers

import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2SharedChannelContent
import circlet.m2.contacts2.toContactRef
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import circlet.platform.client.resolveAsync
import libraries.coroutines.extra.Lifetime
import runtime.reactive.awaitFirst
import runtime.reactive.property.map

suspend fun convertConversationToChannel(
    client: KCircletClient,
    state: Lifetime,
    ref: Ref<M2ChannelRecord>,
    conversationKey: String
): Ref<M2ChannelRecord> {
    // suspends until the channel record holds shared channel content
    state.map(ref.refProperty()) { ch -> ch.contact.ext is M2SharedChannelContent }
        .awaitFirst(state) { it }
    // The conversation key and the client's arena manager select the contact reference that is
    // resolved next.
    val contactRef = ref.toContactRef(conversationKey, client.arenaManager)
    contactRef.resolveAsync(true)
    return ref
}
