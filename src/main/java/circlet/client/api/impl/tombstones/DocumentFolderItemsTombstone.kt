/*
 * Builds a DocumentFolderItems for the given id and arena id with both lists empty. Its
 * DocumentFolder reference is resolved against the context's arena registry.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderItems
import circlet.platform.api.CallContext

internal object DocumentFolderItemsTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        val ref = JsonRequestWrapper.resolveRef(DocumentFolder::class.java,
                context.registry.arenaRegistry, context)
        return DocumentFolderItems(id, true, ref, listOf(), listOf(), null, arenaId)
    }
}
