/*
 * Builds a DocumentMenuActionContextIn from its single required "documentId" text value. A missing
 * key throws a NullPointerException at the !!, and other keys are ignored.
 */
package circlet.client.api.impl

import circlet.client.api.drafts.DocumentMenuActionContextIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_DocumentMenuActionContextIn(reader: JsonElement, context: CallContext): DocumentMenuActionContextIn {
    val json = reader as JsonObject
    return DocumentMenuActionContextIn(
        documentId = getElement("documentId", json)!!.let { it.asValue().asText() }
    )
}
