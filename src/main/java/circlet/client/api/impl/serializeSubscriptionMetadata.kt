/*
 * Writes SubscriptionMetadata using three string keys. The channel reference becomes its fullId,
 * while the subscription and its name are taken as plain strings.
 */
package circlet.client.api.impl

import circlet.client.api.apps.SubscriptionMetadata
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeSubscriptionMetadata(value: SubscriptionMetadata, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("channel", value.channel.fullId())
    context.putString("subscription", value.subscription)
    context.putString("subscriptionName", value.subscriptionName)
}
