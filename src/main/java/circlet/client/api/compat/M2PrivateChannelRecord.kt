/*
 * Wraps a reference to a channel record in a deprecated, serializable private-channel wrapper that
 * carries archive state, an optional temporary id and the arena id.
 */
package circlet.client.api.compat

import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2ChannelWrapper
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@Deprecated("")
@ApiSerializable
data class M2PrivateChannelRecord(override val archived: Boolean,
                                  val channel: Ref<M2ChannelRecord>,
                                  override val temporaryId: String?,
                                  override val arenaId: String
) : M2ChannelWrapper {
    /**
     * Read once from channel.id at construction. As a body property, it is left out of the data
     * class's equals, hashCode and toString.
     */
    override val id: String = channel.id
}
