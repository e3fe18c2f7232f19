/*
 * Adds no fields of its own. The value, context and registry pass unchanged to
 * serializePolymorphic, so everything written comes from that call.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurlContent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeApplicationUnfurlContent(value: ApplicationUnfurlContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
