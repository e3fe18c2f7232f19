/*
 * A serializable ChannelType whose prefix() always returns the fixed tag "users".
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable()
public class ChannelTypeConversation : ChannelType {
    public override fun prefix(): String {
        return "users"
    }
}
