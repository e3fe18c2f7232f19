package circlet.client.api.impl

import circlet.client.api.fields.type.StringCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * StringCFType has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeStringCFType(value: StringCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
