/*
 * Client-side proxy that fetches a text document's history model. It builds a JSON body and sends
 * it through the ApiService as the remote getModel call, then deserializes the reply with the call
 * context's registry. The body carries documentId, version and baseVersion.
 */
package circlet.collab.api.impl

import circlet.collab.api.TextDocumentHistoryModel
import circlet.collab.api.TextDocumentHistoryService
import circlet.collab.api.TextDocumentVersion
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.client.ApiService
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.json

private class TextDocumentHistoryServiceProxy(private val client: ApiService) : TextDocumentHistoryService {
  suspend fun getModel(
    documentId: String,
    version: TextDocumentVersion?,
    baseVersion: KOption<TextDocumentVersion>?
  ): TextDocumentHistoryModel {
    val body = json {
      put("documentId", documentId)
      // Absent values are sent as empty objects
      field("version").obj {
        if (version != null) {
          client.serialize(version, this)
        }
      }
      field("baseVersion").obj {
        if (baseVersion != null) {
          client.serialize(baseVersion, this)
        }
      }
    }
    // The reply is cast to JsonObject before deserializing, so any other JSON shape fails with a
    // cast exception.
    val result = client.call("TextDocumentHistoryService", "getModel", body, true) { element: JsonElement, context: CallContext ->
      context.registry.deserialize<TextDocumentHistoryModel>(element as JsonObject, context)
    }
    return result as TextDocumentHistoryModel
  }
}
