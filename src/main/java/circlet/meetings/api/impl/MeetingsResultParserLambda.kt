/*
 * Result parser that hands each reply element and call context straight to parseMeetingsResult and
 * returns its value.
 */
package circlet.meetings.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class MeetingsResultParserLambda : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(`element`: JsonElement, `context`: CallContext): Any? {
        return parseMeetingsResult(`element`, `context`)
    }
}
