/*
 * Writes the target status for a linked issue: issueId always, and issueStatusId and
 * isExternalIssue only when they are not null.
 */
package circlet.client.api.impl

import circlet.client.api.TargetStatusForLinkedIssue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTargetStatusForLinkedIssue(value: TargetStatusForLinkedIssue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("issueId", value.issueId)
    val issueStatusId = value.issueStatusId
    if (issueStatusId != null) {
        context.putString("issueStatusId", issueStatusId)
    }
    val isExternalIssue = value.isExternalIssue
    if (isExternalIssue != null) {
        // isExternalIssue false is written; only null drops the key.
        context.putBoolean("isExternalIssue", isExternalIssue)
    }
}
