/*
 * Turns a JSON array reply into a list with one IssueStatus reference list per array element, for
 * use with a CallContext.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueStatus
import circlet.client.api.impl.parseRefList
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.elements

/**
 * The input must be a JsonArray, or the cast throws; each element is passed to parseRefList on its
 * own.
 */
internal val externalIssueStatusesParser: suspend (JsonElement, CallContext) -> Any? =
    { it: JsonElement, context: CallContext -> (it as JsonArray).elements().map { parseRefList<IssueStatus>(it, context, "IssueStatus") } }
