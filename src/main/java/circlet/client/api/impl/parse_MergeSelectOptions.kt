/*
 * Builds MergeSelectOptions from a JSON object. It matches four names against enums, the nested
 * MergeSelectOptions.Operation and GitMergeMode, GitRebaseMode and GitSquashMode, and reads a
 * squash message, a delete-branch flag and a list of target statuses for linked issues.
 */
package circlet.client.api.impl

import circlet.client.api.GitMergeMode
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitSquashMode
import circlet.client.api.MergeSelectOptions
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_MergeSelectOptions(reader: JsonElement, context: CallContext): MergeSelectOptions {
    val json = reader as JsonObject
    // All seven keys are required. Each mode is read whatever operation is chosen, so even a
    // payload that only merges must carry rebaseMode and squashMode. Each linked-issue entry is
    // passed to parse_TargetStatusForLinkedIssue directly rather than through the registry.
    return MergeSelectOptions(
        operation = getElement("operation", json)!!.let { MergeSelectOptions.Operation.valueOf(it.asValue().asText()) },
        mergeMode = getElement("mergeMode", json)!!.let { GitMergeMode.valueOf(it.asValue().asText()) },
        rebaseMode = getElement("rebaseMode", json)!!.let { GitRebaseMode.valueOf(it.asValue().asText()) },
        squashMode = getElement("squashMode", json)!!.let { GitSquashMode.valueOf(it.asValue().asText()) },
        squashCommitMessage = getElement("squashCommitMessage", json)!!.let { it.asValue().asText() },
        deleteSourceBranch = getElement("deleteSourceBranch", json)!!.let { it.asValue().asBoolean() },
        targetStatusesForLinkedIssues = getElement("targetStatusesForLinkedIssues", json)!!.let { (it as JsonArray).elements().map { parse_TargetStatusForLinkedIssue(it, context) } }
    )
}
