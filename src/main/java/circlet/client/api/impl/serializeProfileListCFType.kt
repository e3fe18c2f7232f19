package circlet.client.api.impl

import circlet.client.api.fields.type.ProfileListCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * ProfileListCFType has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeProfileListCFType(value: ProfileListCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
