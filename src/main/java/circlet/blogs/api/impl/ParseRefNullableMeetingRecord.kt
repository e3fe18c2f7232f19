/*
 * Wraps parse_MeetingRecord in a suspend function object; invoke returns whatever that parser
 * produces for the JSON.
 */
package circlet.blogs.api.impl

import circlet.client.api.impl.parse_MeetingRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefNullableMeetingRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext) =
        parse_MeetingRecord(json, context)
}
