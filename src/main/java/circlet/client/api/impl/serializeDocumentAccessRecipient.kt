/*
 * Writes a document access recipient as JSON: optional accessType and recipient objects, each
 * nested via serializePolymorphic, then the inherited flag.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentAccessRecipient
import circlet.client.api.DocumentSharingAccessType
import circlet.client.api.PermissionsRecipient
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentAccessRecipient(value: DocumentAccessRecipient, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val accessType = value.accessType
    if (accessType != null) {
        context.putObject("accessType") { serializePolymorphic(accessType, this, registry) }
    }
    val recipient = value.recipient
    if (recipient != null) {
        context.putObject("recipient") { serializePolymorphic(recipient, this, registry) }
    }
    // inherited is a plain boolean, so it is written on every call, even when both nested keys are
    // skipped.
    context.putBoolean("inherited", value.inherited)
}
