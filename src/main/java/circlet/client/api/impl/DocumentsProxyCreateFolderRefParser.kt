package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref

import runtime.json.JsonElement

/**
 * Parses the createFolder2 reply as a folder reference only.
 */
internal suspend fun createFolderRefParser(element: JsonElement, context: CallContext): Ref<_Folder> {
  val ref = parseFolderRef(element, context)
  return ref
}
