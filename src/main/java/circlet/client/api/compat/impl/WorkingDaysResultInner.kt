/*
 * Wraps parseWorkingDaysArray as a suspending function object, so it can be passed to a call as
 * its reply parser.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class WorkingDaysResultInner() : suspend (JsonElement, CallContext) -> Any?  {
    override suspend operator fun invoke (element: JsonElement, context: CallContext): Any? {
        return parseWorkingDaysArray(element, context)
    }
}
