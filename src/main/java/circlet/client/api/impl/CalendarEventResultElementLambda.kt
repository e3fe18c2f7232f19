/*
 * Adapts parse_Ref_MeetingRecord to the suspend element-parser type that callNotNull takes for the
 * calendar-event reply.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CalendarEventResultElementLambda : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(
        element: JsonElement,
        context: CallContext,
    ): Any? = parse_Ref_MeetingRecord(element, context)
}
