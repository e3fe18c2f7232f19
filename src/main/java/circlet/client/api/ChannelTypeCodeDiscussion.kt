/*
 * A serializable ChannelType whose prefix() always returns the fixed tag "code-disc".
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class ChannelTypeCodeDiscussion : ChannelType {
    public override fun prefix(): String {
        return "code-disc"
    }
}
