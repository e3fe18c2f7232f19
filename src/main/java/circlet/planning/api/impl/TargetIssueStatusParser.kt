/*
 * Reads the reply as a reference to an IssueStatus by passing "IssueStatus" as the type name to
 * parseRef.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueStatus
import circlet.client.api.impl.parseRef
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal suspend fun targetIssueStatusParser(element: JsonElement, context: CallContext): Ref<IssueStatus> =
    parseRef<IssueStatus>(element, context, "IssueStatus")
