/*
 * Writes a SubscriptionDefinition. Its name is a string, and the subscription is a nested object
 * that serializePolymorphic always fills.
 */
package circlet.client.api.impl

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDefinition
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeSubscriptionDefinition(value: SubscriptionDefinition, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    context.putObject("subscription") { serializePolymorphic(value.subscription, this, registry) }
}
