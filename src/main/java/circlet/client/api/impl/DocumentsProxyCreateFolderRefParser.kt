/*
 * Gives callNotNull a named parser that turns the reply element into a Ref<DocumentFolder> via
 * parseDocumentFolderRef.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.client.api.DocumentFolder
import circlet.platform.api.Ref

import runtime.json.JsonElement

internal suspend fun createFolderRefParser(element: JsonElement, context: CallContext): Ref<DocumentFolder> {
  return parseDocumentFolderRef(element, context)
}
