package circlet.client.api.impl

import circlet.client.api.PersonalDocumentContainerInfoIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * PersonalDocumentContainerInfoIn has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializePersonalDocumentContainerInfoIn(value: PersonalDocumentContainerInfoIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
