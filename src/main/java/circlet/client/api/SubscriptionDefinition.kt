/*
 * Pairs a subscription name with its custom generic subscription input.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SubscriptionDefinition(val name: String, val subscription: CustomGenericSubscriptionIn)
