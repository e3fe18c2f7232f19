/*
 * Writes an UpdateFolderAccessIn as optional folderRecipients and permissionsRecipients arrays,
 * each element written by serializePolymorphic, and an optional notify flag.
 */
package circlet.client.api.impl

import circlet.client.api.FolderAccessRecipientIdentifier
import circlet.client.api.PermissionsRecipientIdentifier
import circlet.client.api.UpdateFolderAccessIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeUpdateFolderAccessIn(value: UpdateFolderAccessIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // A null list leaves its key out, while an empty list still writes an empty array.
    val folderRecipients = value.folderRecipients
    if (folderRecipients != null) {
        context.putArray("folderRecipients") { for (item in folderRecipients) addObject { serializePolymorphic(item, this, registry) } }
    }
    val permissionsRecipients = value.permissionsRecipients
    if (permissionsRecipients != null) {
        context.putArray("permissionsRecipients") { for (item in permissionsRecipients) addObject { serializePolymorphic(item, this, registry) } }
    }
    // notify is a nullable Boolean: false is written, null is omitted.
    val notify = value.notify
    if (notify != null) {
        context.putBoolean("notify", notify)
    }
}
