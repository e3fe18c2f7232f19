/*
 * Delegates entirely to serializePolymorphic with the same context and registry, so every field
 * written for an ApplicationUnfurlContext comes from that call.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurlContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeApplicationUnfurlContext(value: ApplicationUnfurlContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
