/*
 * Writes a ProfileDocumentsRootFolderRecord as a JSON object with its id and arenaId.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileDocumentsRootFolderRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileDocumentsRootFolderRecord(value: ProfileDocumentsRootFolderRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The folderWithChildren Ref is flattened to the string its fullId() returns, and it is
    // written first.
    context.putString("folderWithChildren", value.folderWithChildren.fullId())
    context.putString("id", value.id)
    context.putString("arenaId", value.arenaId)
}
