package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref

import runtime.json.JsonElement

/**
 * Parses the createDocument2 reply as a document reference only.
 */
internal suspend fun createDocumentRefParser(element: JsonElement, context: CallContext): Ref<_Document> {
  val ref = parseDocumentRef(element, context)
  return ref
}
