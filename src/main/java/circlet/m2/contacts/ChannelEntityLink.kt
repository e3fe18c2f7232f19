/*
 * Links an entity to a chat channel by a key, an optional name and id, and resolves its channel
 * record through a client.
 */
package circlet.m2.contacts

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

interface ChannelEntityLink {
    val channelKey : String

    val channelName : String?

    val channelId : String?

    suspend fun resolveChannelRecord(client : KCircletClient) : Ref<M2ChannelRecord>?
}
