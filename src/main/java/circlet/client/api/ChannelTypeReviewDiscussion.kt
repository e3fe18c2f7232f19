/*
 * A serializable ChannelType whose prefix() always returns the fixed tag "review-disc".
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable()
public class ChannelTypeReviewDiscussion : ChannelType {
    public override fun prefix(): String {
        return "review-disc"
    }
}
