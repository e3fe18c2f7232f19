package circlet.meetings.api.impl

import circlet.client.api.impl.parseRef
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Parser passed as resultParser for patchMeeting; it only forwards to parseRef.
 */
internal class PatchMeetingResultParserLambda : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(`element`: JsonElement, `context`: CallContext): Any? {
        return parseRef(`element`, `context`)
    }
}
