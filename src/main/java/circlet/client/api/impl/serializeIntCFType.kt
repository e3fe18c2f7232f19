package circlet.client.api.impl

import circlet.client.api.fields.type.IntCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * IntCFType has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeIntCFType(value: IntCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
