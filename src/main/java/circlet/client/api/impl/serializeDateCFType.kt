package circlet.client.api.impl

import circlet.client.api.fields.type.DateCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * DateCFType has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeDateCFType(value: DateCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
