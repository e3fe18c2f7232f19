/*
 * Turns the getAutoUpdateTargetIssueStatusIds reply into TargetStatusForLinkedIssue records by
 * passing that type name to parseRecordList.
 */
package circlet.code.api.impl

import circlet.client.api.TargetStatusForLinkedIssue
import circlet.client.api.impl.parseRecordList
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun autoUpdateTargetIssueStatusIdsParser(_json: JsonElement, context: CallContext): List<TargetStatusForLinkedIssue> {
    return parseRecordList<TargetStatusForLinkedIssue>(_json, context, "TargetStatusForLinkedIssue")
}
