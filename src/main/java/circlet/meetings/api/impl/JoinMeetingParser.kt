package circlet.meetings.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Same parsing as leaveMeetingParser: both return a MeetingConfigurationServiceResult.
 */
suspend fun joinMeetingParser(el: JsonElement, callContext: CallContext) : MeetingConfigurationServiceResult {
    return el.parseMeetingConfigurationServiceResult(callContext)
}
