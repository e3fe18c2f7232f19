package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Same shape as the comments count parser; context is ignored.
 */
internal suspend fun unreadIssueMentionsCountParser(element: JsonElement, context: CallContext) =
    element.parseCount()
