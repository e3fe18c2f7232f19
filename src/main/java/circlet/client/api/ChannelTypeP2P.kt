/*
 * A serializable ChannelType whose prefix() always returns the tag "user".
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class ChannelTypeP2P : ChannelType {
    public override fun prefix(): String {
        return "user"
    }
}
