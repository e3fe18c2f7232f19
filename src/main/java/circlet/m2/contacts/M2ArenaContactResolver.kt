/*
 * Adapts an arena record resolver that yields optional chat contacts to the single-key contact
 * lookup; subclasses fix the record type and how records resolve.
 */
package circlet.m2.contacts

import circlet.arenas.ARecordResolver
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.ARecord
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime

abstract class M2ArenaContactResolver<T : ARecord>(
    lifetime: Lifetime,
    client: KCircletClient,
    createIfAbsent: Boolean
) : ARecordResolver<T, ChatContactRecord?>(lifetime, client, createIfAbsent), ChatContactResolver {

    override suspend fun findByKey(channelKey: String): ChatContactRecord? {
        // Wraps the one key in a list for the batch find, then takes that key's entry from the
        // batch result.
        return find(listOf(channelKey))[channelKey]
    }
}
