package circlet.client.api.impl

import circlet.client.api.DocumentFolder
import circlet.platform.api.Ref

/**
 * Runs createFolderResult through the decorator; a null parentId is omitted from the request.
 */
public suspend fun DocumentsProxy.createFolder2(
  name: String,
  parentId: String?
): Ref<DocumentFolder> {
  return decorator.decorate {
    createFolderResult(
        name = name,
        parentId = parentId,
        )
  }
}
