/*
 * Builds a DocumentFolderWithChildren for the given id and arena id, with empty lists and an
 * InaccessibleContainerInfo whose two fields are null.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.InaccessibleContainerInfo
import circlet.platform.api.CallContext

internal object DocumentFolderWithChildrenTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The DocumentFolder reference is resolved from the context's arena registry before the
        // object is built.
        val ref = JsonRequestWrapper.resolveRef(DocumentFolder::class.java,
                context.registry.arenaRegistry, context)
        return DocumentFolderWithChildren(id, true, ref, "", InaccessibleContainerInfo(null, null), listOf(), listOf(), null, arenaId)
    }
}
