/*
 * Exposes parseDtoMeeting as a suspend function object that maps a JSON element and call context
 * to a parsed meeting.
 */
package circlet.meetings.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsKtParseRefDtoMeeting2 : suspend (JsonElement, CallContext) -> Any {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Any {
        return parseDtoMeeting(p1, p2)
    }
}
