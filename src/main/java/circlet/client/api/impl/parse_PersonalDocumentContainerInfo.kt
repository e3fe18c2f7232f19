/*
 * Reads a PersonalDocumentContainerInfo. owner is a required TD_MemberProfile resolved through
 * deserializeRef, and path is an optional array of strings.
 */
package circlet.client.api.impl

import circlet.client.api.PersonalDocumentContainerInfo
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_PersonalDocumentContainerInfo(reader: JsonElement, context: CallContext): PersonalDocumentContainerInfo {
    val json = reader as JsonObject
    // path keeps the array's order. An absent path gives null and an empty array gives an empty
    // list, two cases that callers can tell apart.
    return PersonalDocumentContainerInfo(
        owner = getElement("owner", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        path = getElement("path", json)?.let { (it as JsonArray).elements().map { it.asValue().asText() } }
    )
}
