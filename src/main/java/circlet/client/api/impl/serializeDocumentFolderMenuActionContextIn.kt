/*
 * Writes a folder menu action context input as JSON holding one key, folderIdentifier, nested
 * through serializePolymorphic; it never writes a projectIdentifier key.
 */
package circlet.client.api.impl

import circlet.client.api.FolderIdentifier
import circlet.client.api.drafts.DocumentFolderMenuActionContextIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentFolderMenuActionContextIn(value: DocumentFolderMenuActionContextIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("folderIdentifier") { serializePolymorphic(value.folderIdentifier, this, registry) }
}
