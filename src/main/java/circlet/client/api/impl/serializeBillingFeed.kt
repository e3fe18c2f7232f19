package circlet.client.api.impl

import circlet.client.api.BillingFeed
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * BillingFeed has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeBillingFeed(value: BillingFeed, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
