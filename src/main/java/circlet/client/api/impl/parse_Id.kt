/*
 * Builds an IssueIdentifier.Id from a JSON object whose "id" text is required; a missing key
 * throws a NullPointerException from !!.
 */
package circlet.client.api.impl

import circlet.client.api.IssueIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_Id(reader: JsonElement, context: CallContext): IssueIdentifier.Id {
    val json = reader as JsonObject
    return IssueIdentifier.Id(
        id = getElement("id", json)!!.let { it.asValue().asText() }
    )
}
