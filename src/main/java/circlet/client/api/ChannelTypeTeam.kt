/*
 * A serializable ChannelType whose prefix() always returns the tag "team".
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class ChannelTypeTeam : ChannelType {
    public override fun prefix(): String {
        return "team"
    }
}
