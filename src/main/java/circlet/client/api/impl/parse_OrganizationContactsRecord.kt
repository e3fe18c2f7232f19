/*
 * Builds an OrganizationContactsRecord with required id and arenaId text and an optional
 * slackWorkspace.
 */
package circlet.client.api.impl

import circlet.client.api.OrganizationContactsRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_OrganizationContactsRecord(reader: JsonElement, context: CallContext): OrganizationContactsRecord {
    val json = reader as JsonObject
    // Arguments are read in the order id, slackWorkspace, arenaId, so a missing id throws before
    // arenaId is read.
    return OrganizationContactsRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        slackWorkspace = getElement("slackWorkspace", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
