/*
 * Wraps a channel reference as a permission context; equality and hashing depend on that reference
 * alone.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ChannelPermissionContext(
    val channel: Ref<M2ChannelRecord>
) : PermissionContextApi {
    /**
     * Builds a new identifier from the reference's id on each read, so two contexts with equal ids
     * yield equal identifiers.
     */
    override val identifier: PermissionContextIdentifier get() {
        return ChannelPermissionContextIdentifier(channel.id)
    }

    override fun toString(): String = "ChannelPermissionContext(channel=$channel)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelPermissionContext) return false
        if (channel != other.channel) return false
        return true
    }

    override fun hashCode(): Int = channel.hashCode()
}
