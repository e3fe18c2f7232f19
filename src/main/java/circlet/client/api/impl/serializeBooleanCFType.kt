package circlet.client.api.impl

import circlet.client.api.fields.type.BooleanCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * BooleanCFType has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeBooleanCFType(value: BooleanCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
