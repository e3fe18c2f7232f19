package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Passed by reference as the response parser for "lastPushEvents"; it only forwards to
 * parsePushEventsResponse.
 */
internal suspend fun `parseLastPushEventsElement`(element: JsonElement, context: CallContext): Any? = parsePushEventsResponse(element, context)
