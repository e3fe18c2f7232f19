/*
 * Writes a folder permission context as JSON holding one key, folder, with the ref flattened to
 * its fullId() string.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentFolderPermissionContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentFolderPermissionContext(value: DocumentFolderPermissionContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("folder", value.folder.fullId())
}
