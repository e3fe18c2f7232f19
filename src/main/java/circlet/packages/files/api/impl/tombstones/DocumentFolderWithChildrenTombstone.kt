package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.InaccessibleContainerInfo
import circlet.platform.api.CallContext

internal class DocumentFolderWithChildrenTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Folder-with-children placeholder: archived flag set, the folder resolved as a reference through
   * the arena registry, and an inaccessible container with no type id or path.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return DocumentFolderWithChildren(id = id, isArchived = true, folder =
               JsonRequestWrapper.resolveRef(DocumentFolder::class.java, context.registry.arenaRegistry, context),
               containerLinkId = "", containerInfo =
               InaccessibleContainerInfo(typeId = null, path = null), subfolders =
               emptyList(), documents = emptyList(), parentId = null, arenaId = arenaId)
  }

}
