/*
 * A serializable ChannelType whose prefix() always returns the fixed tag "app".
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class ChannelTypeA2P : ChannelType {
    public override fun prefix(): String {
        return "app"
    }
}
