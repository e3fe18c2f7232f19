package circlet.meetings.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Shares the result shape of joinMeetingParser, so changes there apply here too.
 */
suspend fun leaveMeetingParser(el: JsonElement, callContext: CallContext) : MeetingConfigurationServiceResult {
    return el.parseMeetingConfigurationServiceResult(callContext)
}
