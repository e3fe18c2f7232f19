/*
 * Builds an InaccessibleDocumentBody from two required keys.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentBodyType
import circlet.client.api.InaccessibleDocumentBody
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.getElement

suspend fun parse_InaccessibleDocumentBody(reader: JsonElement, context: CallContext): InaccessibleDocumentBody {
    val json = reader as JsonObject
    // The body id is read from the key "docBodyId", not "bodyId". docBodyType must match a
    // DocumentBodyType constant name exactly, or valueOf throws.
    return InaccessibleDocumentBody(
        docBodyType = getElement("docBodyType", json)!!.let { DocumentBodyType.valueOf(it.asValue().asText()) },
        bodyId = getElement("docBodyId", json)!!.let { it.asValue().asText() }
    )
}
