/*
 * Writes a folder's contents as JSON. The folder ref, subfolder refs and document refs are all
 * flattened to fullId() strings, alongside id, isArchived, an optional parentId and arenaId.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentFolderItems
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentFolderItems(value: DocumentFolderItems, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean("isArchived", value.isArchived)
    context.putString("folder", value.folder.fullId())
    // Empty lists still write their keys, as empty arrays.
    context.putArray("subfolders") { for (item in value.subfolders) addString(item.fullId()) }
    context.putArray("documents") { for (item in value.documents) addString(item.fullId()) }
    val parentId = value.parentId
    if (parentId != null) {
        context.putString("parentId", parentId)
    }
    context.putString("arenaId", value.arenaId)
}
