/*
 * Writes a FolderAccessRecipientIdentifier with the same access and recipient keys as
 * FolderAccessRecipient but no inherited flag.
 */
package circlet.client.api.impl

import circlet.client.api.FolderAccessRecipientIdentifier
import circlet.client.api.FolderSharingAccessType
import circlet.client.api.PermissionsRecipientIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeFolderAccessRecipientIdentifier(value: FolderAccessRecipientIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each of the two keys is written only when its value is non-null, so both null gives an empty
    // object.
    val access = value.access
    if (access != null) {
        context.putObject("access") { serializePolymorphic(access, this, registry) }
    }
    val recipient = value.recipient
    if (recipient != null) {
        context.putObject("recipient") { serializePolymorphic(recipient, this, registry) }
    }
}
