package circlet.client.api.impl

import circlet.client.api.subscriptions.ApplicationUnfurlTarget
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeApplicationUnfurlTarget(value: ApplicationUnfurlTarget, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
