/*
 * Call-parser adapter that decodes the response through parseUnlinkableIssues and passes the call
 * context along.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun unlinkableIssuesParser(element: JsonElement, context: CallContext): List<IssueIdentifier.Id> {
    return element.parseUnlinkableIssues(context)
}
