package circlet.blogs.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Delegates to parse_MeetingRecord; the result is returned typed as Any?.
 */
object ParseRefNullableMeetingRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext) =
        parse_MeetingRecord(json, context)
}
