/*
 * Writes a Subscription. The subject code is always present, and so are two arrays: filters,
 * written polymorphically, and event type codes, written as strings.
 */
package circlet.client.api.impl

import circlet.client.api.Subscription
import circlet.client.api.SubscriptionFilter
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeSubscription(value: Subscription, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("subjectCode", value.subjectCode)
    // Each filter is placed in its own object through serializePolymorphic.
    context.putArray("filters") { for (item in value.filters) addObject { serializePolymorphic(item, this, registry) } }
    context.putArray("eventTypeCodes") { for (item in value.eventTypeCodes) addString(item) }
}
