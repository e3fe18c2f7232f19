package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Parses the extended infos reply through parseCalendarExtendedInfos with the call context.
 */
internal class CalendarExtendedInfosResultElementLambda : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(
        element: JsonElement,
        context: CallContext,
    ): Any? = parseCalendarExtendedInfos(element, context)
}
