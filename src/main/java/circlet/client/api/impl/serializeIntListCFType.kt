package circlet.client.api.impl

import circlet.client.api.fields.type.IntListCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * IntListCFType has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeIntListCFType(value: IntListCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
