package circlet.client.api.impl

import circlet.client.api.fields.type.StringListCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * StringListCFType has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeStringListCFType(value: StringListCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
