package circlet.packages.files.api.impl.tombstones

import circlet.client.api.DocumentFolder
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

internal class ArenaTombstonesLambda38 : kotlin.Function3<String, String, CallContext, Any?> {
  /**
   * Placeholder folder marked deprecated, with zero total and unread items, empty key and org id,
   * and both timestamps built from an empty string.
   */
  override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
     return DocumentFolder(id = id, deprecated = true, name = "", description = null,
               strippedDescription = null, totalItems = 0, unreadItems = 0, key = "", keyPrefix = null, orgDocId = "",
               createdAt = KDateTime(""), synced = null, updatedAt =
               KDateTime(""), rootId = null, unreadSince = null, tags = emptyList(),
               sharedFolders = null, `$arena` = arenaId)
  }

}
