/*
 * Gives callNotNull a named parser that turns the reply element into a Ref<Document> via
 * parseDocumentRef.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.client.api.Document
import circlet.platform.api.Ref

import runtime.json.JsonElement

internal suspend fun createDocumentRefParser(element: JsonElement, context: CallContext): Ref<Document> {
  return parseDocumentRef(element, context)
}
