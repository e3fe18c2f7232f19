/*
 * Builds M2TaskExecutionSucceedItemContent from a JSON object with the same ten required keys as
 * the failure variant. project goes to parse_ProjectKey, and finishDateTime is read as a Long.
 */
package circlet.client.api.impl

import circlet.client.api.M2TaskExecutionSucceedItemContent
import circlet.client.api.ProjectKey
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_M2TaskExecutionSucceedItemContent(reader: JsonElement, context: CallContext): M2TaskExecutionSucceedItemContent {
    val json = reader as JsonObject
    // Every key is required, so a reply missing any one of them throws through !! before the
    // object is built. The failure variant must stay in step with this key set.
    return M2TaskExecutionSucceedItemContent(
        taskExecutionId = getElement("taskExecutionId", json)!!.let { it.asValue().asText() },
        taskExecutionName = getElement("taskExecutionName", json)!!.let { it.asValue().asText() },
        repoName = getElement("repoName", json)!!.let { it.asValue().asText() },
        branchName = getElement("branchName", json)!!.let { it.asValue().asText() },
        commit = getElement("commit", json)!!.let { it.asValue().asText() },
        shortCommitMessage = getElement("shortCommitMessage", json)!!.let { it.asValue().asText() },
        project = getElement("project", json)!!.let { parse_ProjectKey(it) },
        finishDateTime = getElement("finishDateTime", json)!!.let { it.asValue().asLong() },
        triggerInfo = getElement("triggerInfo", json)!!.let { it.asValue().asText() },
        details = getElement("details", json)!!.let { it.asValue().asText() }
    )
}
