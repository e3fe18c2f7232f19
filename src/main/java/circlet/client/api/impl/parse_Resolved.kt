/*
 * Reads the required value text from a JSON object and maps it to a ResolvedOption by enum name,
 * wrapping it in IssueStatusIn.Resolved.
 */
package circlet.client.api.impl

import circlet.client.api.search.IssueStatusIn
import circlet.client.api.search.ResolvedOption
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_Resolved(reader: JsonElement, context: CallContext): IssueStatusIn.Resolved {
    val json = reader as JsonObject
    // valueOf matches names exactly; unknown text throws IllegalArgumentException.
    return IssueStatusIn.Resolved(
        value = getElement("value", json)!!.let { ResolvedOption.valueOf(it.asValue().asText()) }
    )
}
