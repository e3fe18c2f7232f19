package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.InaccessibleContainerInfo
import circlet.platform.api.CallContext

internal class ArenaTombstonesLambda40 : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Folder-with-children placeholder: root flag set, the folder resolved as a reference through
   * the arena registry, and an inaccessible state with no children key or access level.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return DocumentFolderWithChildren(id = id, isRoot = true, folder =
               JsonRequestWrapper.resolveRef(DocumentFolder::class.java, context.registry.arenaRegistry, context),
               key = "", state =
               InaccessibleContainerInfo(childrenKey = null, myAccessLevel = null), documents =
               emptyList(), folders = emptyList(), mask = null, `$arena` = arenaId)
  }

}
