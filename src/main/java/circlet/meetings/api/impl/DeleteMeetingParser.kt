package circlet.meetings.api.impl

import circlet.client.api.impl.parseRef
import circlet.meetings.DTO_Meeting
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal suspend fun deleteMeetingParser(message: JsonElement, context: CallContext): Ref<DTO_Meeting> {
    // Reads a ref to the meeting, as MeetingsProxy reads the deleteMeeting reply, with the parser
    // signature callNotNull expects.
    return parseRef(message, context, "DTO_Meeting")
}
