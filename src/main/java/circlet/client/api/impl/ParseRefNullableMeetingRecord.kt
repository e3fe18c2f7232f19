/*
 * Exposes parse_MeetingRecord as a singleton suspend function, so callers can pass it as a value
 * wherever a parser with a nullable result is needed.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.MeetingRecord

internal object ParseRefNullableMeetingRecord : suspend (JsonElement, CallContext) -> MeetingRecord? {
    override suspend fun invoke(element: JsonElement, context: CallContext): MeetingRecord? = parse_MeetingRecord(element, context)
}
