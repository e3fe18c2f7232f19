/*
 * Adapts parseRecordList to the suspend element-parser type and reads the reply as
 * CalendarExtendedInfo records, named both as a type argument and as a string.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarExtendedInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CalendarExtendedInfosResultElementLambda : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(
        element: JsonElement,
        context: CallContext,
    ): Any? = parseRecordList<CalendarExtendedInfo>(element, context, "CalendarExtendedInfo")
}
