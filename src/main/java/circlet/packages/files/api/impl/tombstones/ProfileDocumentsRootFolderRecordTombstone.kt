/*
 * Builds a ProfileDocumentsRootFolderRecord whose folder comes from resolving a
 * DocumentFolderWithChildren reference through the context's arena registry, paired with the
 * requested id and arenaId.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.ProfileDocumentsRootFolderRecord
import circlet.platform.api.CallContext

internal class ProfileDocumentsRootFolderRecordTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        val apiScope = context.registry.arenaRegistry
        // The id parameter is not passed to resolveRef, so the resolved folder depends only on the
        // class and context.
        val rootFolder = JsonRequestWrapper.resolveRef(DocumentFolderWithChildren::class.java, apiScope, context)
        return ProfileDocumentsRootFolderRecord(rootFolder, id, arenaId)
    }
}
