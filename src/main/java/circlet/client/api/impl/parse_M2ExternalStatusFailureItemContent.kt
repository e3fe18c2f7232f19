/*
 * Builds M2ExternalStatusFailureItemContent from a JSON object. Text and long fields are read
 * directly, while the nested revisionInfo and changesInfo elements go to parse_RevisionAuthorInfo
 * and parse_LastChanges. parse_M2ExternalStatusSucceedItemContent reads the same keys the same
 * way.
 */
package circlet.client.api.impl

import circlet.client.api.LastChanges
import circlet.client.api.M2ExternalStatusFailureItemContent
import circlet.client.api.RevisionAuthorInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_M2ExternalStatusFailureItemContent(reader: JsonElement, context: CallContext): M2ExternalStatusFailureItemContent {
    val json = reader as JsonObject
    // repository, branch, url, externalServiceName and taskName are required and throw through !!
    // when absent. projectId, revisionInfo, changesInfo, timestamp and description become null
    // when missing, and the nested parsers run only when their key is present. parse_LastChanges
    // gets no context.
    return M2ExternalStatusFailureItemContent(
        projectId = getElement("projectId", json)?.let { it.asValue().asText() },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        branch = getElement("branch", json)!!.let { it.asValue().asText() },
        revisionInfo = getElement("revisionInfo", json)?.let { parse_RevisionAuthorInfo(it, context) },
        changesInfo = getElement("changesInfo", json)?.let { parse_LastChanges(it) },
        url = getElement("url", json)!!.let { it.asValue().asText() },
        externalServiceName = getElement("externalServiceName", json)!!.let { it.asValue().asText() },
        taskName = getElement("taskName", json)!!.let { it.asValue().asText() },
        timestamp = getElement("timestamp", json)?.let { it.asValue().asLong() },
        description = getElement("description", json)?.let { it.asValue().asText() }
    )
}
