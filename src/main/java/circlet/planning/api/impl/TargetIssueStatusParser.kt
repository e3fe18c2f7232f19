package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapts parseTargetIssueStatus to the parser signature that callWithParser expects.
 */
internal suspend fun targetIssueStatusParser(element: JsonElement, context: CallContext): Any? =
    parseTargetIssueStatus(element, context)
