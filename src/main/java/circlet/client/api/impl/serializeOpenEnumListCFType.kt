package circlet.client.api.impl

import circlet.client.api.fields.type.OpenEnumListCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * OpenEnumListCFType has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeOpenEnumListCFType(value: OpenEnumListCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
