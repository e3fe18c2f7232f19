package circlet.client.api.impl

import circlet.client.api.fields.type.PercentageCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * PercentageCFType has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializePercentageCFType(value: PercentageCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
