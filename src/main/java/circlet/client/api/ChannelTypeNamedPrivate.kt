/*
 * A serializable ChannelType whose prefix() always returns the tag "feed".
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class ChannelTypeNamedPrivate : ChannelType {
    public override fun prefix(): String {
        return "feed"
    }
}
