package circlet.meetings.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Returns null when the element holds no record.
 */
suspend fun meetingByIdParser(el: JsonElement, callContext: CallContext) : ScheduledMeetingRecord? {
    return el.parseScheduledMeetingRecord(callContext)
}
