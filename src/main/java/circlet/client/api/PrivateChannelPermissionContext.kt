/*
 * A permission context for a single channel, addressed by its channelId.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PrivateChannelPermissionContext(val channelId: String) : PermissionContextApi {
    /**
     * A new identifier is built on every read.
     */
    override val identifier: PermissionContextIdentifier get() =
            ChannelPermissionContextIdentifier(channelId)

}
