/*
 * Writes an HA_Description as a single "text" string entry; the registry is not used.
 */
package circlet.client.api.impl

import circlet.platform.api.httpApi.HA_Description
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeHA_Description(value: HA_Description, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("text", value.text)
}
