package circlet.client.api.impl

import circlet.client.api.fields.type.ContactListCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * ContactListCFType has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeContactListCFType(value: ContactListCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
