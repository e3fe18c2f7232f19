/*
 * A serializable ChannelType whose prefix() always returns the tag "pfeed".
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class ChannelTypePublicFeed : ChannelType {
    public override fun prefix(): String {
        return "pfeed"
    }
}
