/*
 * Reads the "id" text of a JSON response object into a DR_DraftId.
 */
package circlet.blogs.api.impl

import circlet.client.api.DR_DraftId
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText
import runtime.json.getElement

internal class DraftByArticleInnerResult {
    suspend operator fun invoke(element: JsonElement, context: CallContext): DR_DraftId {
        // Throws if the element is not a JSON object or has no "id" field.
        return DR_DraftId((getElement("id", element as JsonObject)!! as JsonValue).asText())
    }
}
