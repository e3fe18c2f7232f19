/*
 * Writes an HA_Deprecation as a single "message" string entry, which is always present.
 */
package circlet.client.api.impl

import circlet.platform.api.httpApi.HA_Deprecation
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeHA_Deprecation(value: HA_Deprecation, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("message", value.message)
}
