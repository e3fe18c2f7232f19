package circlet.packages.files.api.impl.tombstones

import circlet.client.api.DocumentFolder
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

internal class DocumentFolderTombstone : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Placeholder folder marked archived, with zero order and revision, empty name, container link
   * and alias, and both timestamps built from an empty string.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return DocumentFolder(id = id, archived = true, containerLinkId = "", containerInfo = null,
               parentFolderRef = null, order = 0, revision = 0, name = "", starred = null, alias = "",
               created = KDateTime(""), createdBy = null, updated =
               KDateTime(""), updatedBy = null, documentRef = null, grantedRights = emptyList(),
               parentId = null, arenaId = arenaId)
  }

}
