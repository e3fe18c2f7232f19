/*
 * Links an app to a channel subscription, holding the channel reference plus the subscription and
 * its name.
 */
package circlet.client.api.apps

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SubscriptionMetadata(
    val channel: Ref<M2ChannelRecord>,
    val subscription: String,
    val subscriptionName: String
) : ApplicationMetadata
