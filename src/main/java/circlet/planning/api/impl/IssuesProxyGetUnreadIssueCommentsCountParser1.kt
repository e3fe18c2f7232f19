/*
 * Call-parser adapter for the unread issue comments count, delegating to parse_TotalUnread and
 * ignoring context.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import circlet.client.api.impl.parse_TotalUnread
import runtime.json.JsonElement

internal suspend fun unreadIssueCommentsCountParser(element: JsonElement, context: CallContext) =
    parse_TotalUnread(element)
