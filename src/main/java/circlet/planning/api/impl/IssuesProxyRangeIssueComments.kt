/*
 * Parses a comments range call result with the shared issue range parser.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun parseRangeIssueCommentsResult(j: JsonElement, context: CallContext): Any? = parseIssueRangeResult(j, context)
