/*
 * Identifies a channel permission context by a channel string; two identifiers are equal, and hash
 * alike, exactly when those strings match.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiUrlParam.Var
class ChannelPermissionContextIdentifier(
    val channel: String
) : PermissionContextIdentifier() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelPermissionContextIdentifier) return false
        if (channel != other.channel) return false
        return true
    }

    override fun hashCode(): Int = channel.hashCode()

    /**
     * Prints a short label with the channel string, unlike the field-list format the other classes
     * here use.
     */
    override fun toString(): String = "Channel: $channel"
}
