/*
 * Passes the SharedContentEvent unchanged to serializePolymorphic on the same context, without
 * adding any wrapper.
 */
package circlet.client.api.impl

import circlet.client.api.telekom.SharedContentEvent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeSharedContentEvent(value: SharedContentEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
