/*
 * Wraps parsePublicHoliday as an invokable object that UpdateHolidayRequest passes to callNotNull
 * to read the updateHoliday reply.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Result parser.
 */
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal class UpdateHolidayResultParser {
    suspend operator fun invoke(element: JsonElement, context: CallContext): PublicHoliday? =
        parsePublicHoliday(element, context)
}
