/*
 * Builds a ProjectReposRecord from a JSON object in which every field is required: if getElement
 * returns null for id, repos or arenaId, !! throws NullPointerException.
 */
package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectReposRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProjectReposRecord(reader: JsonElement, context: CallContext): ProjectReposRecord {
    val json = reader as JsonObject
    // Each repos element goes through parseRepositoryInfo with the same context, and array order
    // is kept. If the value is not a JSON array, the cast throws ClassCastException.
    return ProjectReposRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        repos = getElement("repos", json)!!.let { (it as JsonArray).elements().map { parseRepositoryInfo(it, context) } },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
