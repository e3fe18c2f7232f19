package circlet.client.api.impl

import circlet.client.api.fields.type.ProfileCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * ProfileCFType has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeProfileCFType(value: ProfileCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
