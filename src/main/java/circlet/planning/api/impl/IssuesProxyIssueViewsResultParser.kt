/*
 * Parses a JSON reply as a list of IssueView refs via parseRefList and returns them as an array.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.parseRefList
import circlet.planning.IssueView
import circlet.platform.api.CallContext
import runtime.json.JsonElement

public suspend fun IssuesProxyIssueViewsResultParser(it: JsonElement, context: CallContext) = parseRefList<IssueView>(it, context, "IssueView").toTypedArray()
