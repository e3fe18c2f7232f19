/*
 * Builds an IssueFilterValue whose optional identifier is read by parseIssueIdentifier without the
 * call context; an absent key gives a null identifier.
 */
package circlet.client.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.search.IssueFilterValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_IssueFilterValue(reader: JsonElement, context: CallContext): IssueFilterValue {
    val json = reader as JsonObject
    return IssueFilterValue(
        identifier = getElement("identifier", json)?.let { parseIssueIdentifier(it) }
    )
}
