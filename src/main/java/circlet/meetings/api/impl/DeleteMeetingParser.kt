package circlet.meetings.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun deleteMeetingParser(message: JsonElement, context: CallContext) {
    // Delegates to parseDeleteMeeting, keeping the parser signature callNotNull expects.
    return parseDeleteMeeting(message, context)
}
