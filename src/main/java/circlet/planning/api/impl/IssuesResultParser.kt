/*
 * Parses an issues result by passing the JSON and call context straight to parseIssues.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun parseIssuesResult(json: JsonElement, context: CallContext) = parseIssues(json, context)
