/*
 * Builds PR_RepositoryInfo from a JSON object in which only name, description and state are
 * required. The other eight fields stay null when absent.
 */
package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.RepositoryActivity
import circlet.client.api.RepositoryState
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.services.impl.parseKDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parseRepositoryInfo(reader: JsonElement, context: CallContext): PR_RepositoryInfo {
    val json = reader as JsonObject
    // createdAt and updatedAt go through parseKDateTime, activity through parse_RepositoryActivity
    // and branch through parseBranchInfo, and none of these is given the CallContext. state must
    // name a RepositoryState constant exactly, or enumValueOf throws IllegalArgumentException. A
    // missing name or description throws NullPointerException.
    return PR_RepositoryInfo(
        externalId = getElement("externalId", json)?.let { it.asValue().asText2() },
        name = getElement("name", json)!!.asValue().asText2(),
        description = getElement("description", json)!!.asValue().asText2(),
        createdAt = getElement("createdAt", json)?.let { parseKDateTime(it) },
        updatedAt = getElement("updatedAt", json)?.let { parseKDateTime(it) },
        owner = getElement("owner", json)?.let { it.asValue().asText2() },
        state = getElement("state", json)!!.let { enumValueOf<RepositoryState>(it.asValue().asText2()) },
        hostUrl = getElement("hostUrl", json)?.let { it.asValue().asText2() },
        cloneUrl = getElement("cloneUrl", json)?.let { it.asValue().asText2() },
        activity = getElement("activity", json)?.let { parse_RepositoryActivity(it) },
        branch = getElement("branch", json)?.let { parseBranchInfo(it) }
    )
}
