package circlet.meetings.api.impl

import circlet.client.api.impl.parseRef
import circlet.meetings.DTO_Meeting
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

/**
 * Reads the reply as a ref to the meeting, as MeetingsProxy.getMeeting does.
 */
suspend fun meetingByIdParser(el: JsonElement, callContext: CallContext) : Ref<DTO_Meeting> {
    return parseRef(el, callContext, "DTO_Meeting")
}
