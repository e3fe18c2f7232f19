/*
 * Adapts parseCalendarEvents to the suspend element-parser type that callNotNull takes for the
 * calendar-events reply.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CalendarEventsResultElementLambda : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(
        element: JsonElement,
        context: CallContext,
    ): Any? = parseCalendarEvents(element, context)
}
