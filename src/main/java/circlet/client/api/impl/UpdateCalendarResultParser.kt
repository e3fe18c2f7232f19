/*
 * Wraps parseRef as an invokable object that UpdateCalendarRequest passes to callNotNull to read
 * the updateCalendar reply.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

/**
 * Result parser.
 */
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal class UpdateCalendarResultParser {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Ref<*>? =
        parseRef(element, context)
}
