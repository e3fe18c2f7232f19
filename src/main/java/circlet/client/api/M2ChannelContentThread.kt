/*
 * Channel content for a thread: references to the channel item record and the parent channel.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class M2ChannelContentThread(
    val record: Ref<ChannelItemRecord>,
    val parent: Ref<M2ChannelRecord>
) : M2ChannelContentInfo {
}
