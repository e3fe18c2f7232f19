/*
 * Builds a DocumentFolderItems for the id and arena with a true flag, two empty lists and a null
 * field.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderItems
import circlet.platform.api.CallContext

internal class DocumentFolderItemsTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     // The folder comes from resolveRef on DocumentFolder through the context's arena registry,
     // the only value taken from the call context.
     return DocumentFolderItems(id, true,
               JsonRequestWrapper.resolveRef(DocumentFolder::class.java, context.registry.arenaRegistry, context),
               emptyList(), emptyList(), null, arenaId)
  }

}
