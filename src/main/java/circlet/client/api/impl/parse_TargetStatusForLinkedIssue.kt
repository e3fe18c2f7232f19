/*
 * Parses a linked-issue target into TargetStatusForLinkedIssue, where only issueId is required.
 */
package circlet.client.api.impl

import circlet.client.api.TargetStatusForLinkedIssue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TargetStatusForLinkedIssue(reader: JsonElement, context: CallContext): TargetStatusForLinkedIssue {
    val json = reader as JsonObject
    // issueStatusId and isExternalIssue stay null when getElement returns null. For example,
    // {"issueId":"7"} gives issueId "7" with both others null, while a missing issueId throws
    // NullPointerException.
    return TargetStatusForLinkedIssue(
        issueId = getElement("issueId", json)!!.let { it.asValue().asText() },
        issueStatusId = getElement("issueStatusId", json)?.let { it.asValue().asText() },
        isExternalIssue = getElement("isExternalIssue", json)?.let { it.asValue().asBoolean() }
    )
}
