/*
 * Writes a FolderAccessRecipient: optional access and recipient objects, each from
 * serializePolymorphic, and the always-present inherited flag.
 */
package circlet.client.api.impl

import circlet.client.api.FolderAccessRecipient
import circlet.client.api.FolderSharingAccessType
import circlet.client.api.PermissionsRecipient
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeFolderAccessRecipient(value: FolderAccessRecipient, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // A null access or recipient drops its key; the two are checked independently, so either may
    // appear alone.
    val access = value.access
    if (access != null) {
        context.putObject("access") { serializePolymorphic(access, this, registry) }
    }
    val recipient = value.recipient
    if (recipient != null) {
        context.putObject("recipient") { serializePolymorphic(recipient, this, registry) }
    }
    context.putBoolean("inherited", value.inherited)
}
