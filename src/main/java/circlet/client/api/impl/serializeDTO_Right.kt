/*
 * Writes a right as a flat JSON object of two strings, typeCode then code, with no nesting and no
 * optional keys.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_Right
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes what parse_DTO_Right reads.
fun serializeDTO_Right(value: DTO_Right, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("typeCode", value.typeCode)
    context.putString("code", value.code)
}
