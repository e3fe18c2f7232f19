/*
 * Writes a CFTag as one string under "value", with no null check before writing.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFTag
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCFTag(value: CFTag, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("value", value.value)
}
