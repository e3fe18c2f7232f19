package circlet.client.api.impl

import circlet.client.api.fields.type.OpenEnumCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * OpenEnumCFType has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeOpenEnumCFType(value: OpenEnumCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
