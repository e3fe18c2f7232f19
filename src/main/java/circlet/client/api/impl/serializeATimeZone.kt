/*
 * Writes a time zone as its single id string into the object being built.
 */
package circlet.client.api.impl

import circlet.platform.api.ATimeZone
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeATimeZone(value: ATimeZone, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
}
