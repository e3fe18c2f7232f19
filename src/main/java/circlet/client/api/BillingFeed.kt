/*
 * Serializable channel type whose prefix is always "billing".
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class BillingFeed : ChannelType {
    override fun prefix(): String = "billing"
}
