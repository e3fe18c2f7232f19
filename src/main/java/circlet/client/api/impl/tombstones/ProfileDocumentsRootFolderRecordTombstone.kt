/*
 * Builds a placeholder ProfileDocumentsRootFolderRecord for an arena and id. Its folder argument
 * is not a literal but whatever JsonRequestWrapper.resolveRef returns for
 * DocumentFolderWithChildren, looked up through the call context's arena registry.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.ProfileDocumentsRootFolderRecord
import circlet.platform.api.CallContext

object ProfileDocumentsRootFolderRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ProfileDocumentsRootFolderRecord(
            JsonRequestWrapper.resolveRef(
                DocumentFolderWithChildren::class.java,
                context.registry.arenaRegistry,
                context
            ), id, arenaId
        )
}
