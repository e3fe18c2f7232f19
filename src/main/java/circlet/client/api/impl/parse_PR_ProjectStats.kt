/*
 * Reads a PR_ProjectStats from three required JSON keys: projectId as text, and teamCount and
 * memberCount as Int values.
 */
package circlet.client.api.impl

import circlet.client.api.PR_ProjectStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PR_ProjectStats(reader: JsonElement, context: CallContext): PR_ProjectStats {
    val json = reader as JsonObject
    // None of the keys is optional, so a missing one throws at its !! instead of defaulting to
    // zero.
    return PR_ProjectStats(
        projectId = getElement("projectId", json)!!.let { it.asValue().asText() },
        teamCount = getElement("teamCount", json)!!.let { it.asValue().asInt() },
        memberCount = getElement("memberCount", json)!!.let { it.asValue().asInt() }
    )
}
