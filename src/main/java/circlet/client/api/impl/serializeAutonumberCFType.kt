package circlet.client.api.impl

import circlet.client.api.fields.type.AutonumberCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * AutonumberCFType has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeAutonumberCFType(value: AutonumberCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
