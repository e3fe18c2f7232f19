package circlet.client.api.impl

import circlet.client.api.fields.type.ContactCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * ContactCFType has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeContactCFType(value: ContactCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
