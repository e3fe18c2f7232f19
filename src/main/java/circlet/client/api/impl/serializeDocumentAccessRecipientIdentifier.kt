/*
 * Writes a document access recipient identifier as JSON with optional accessType and
 * recipientIdentifier objects, each nested through serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentAccessRecipientIdentifier
import circlet.client.api.DocumentSharingAccessType
import circlet.client.api.PermissionsRecipientIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentAccessRecipientIdentifier(value: DocumentAccessRecipientIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val accessType = value.accessType
    if (accessType != null) {
        context.putObject("accessType") { serializePolymorphic(accessType, this, registry) }
    }
    val recipientIdentifier = value.recipientIdentifier
    // Both keys are optional, so a value with neither set serializes to an empty object, and the
    // reader must accept that empty object.
    if (recipientIdentifier != null) {
        context.putObject("recipientIdentifier") { serializePolymorphic(recipientIdentifier, this, registry) }
    }
}
