/*
 * Wraps parseCreateWorkingDaysResult as a suspend callable object, forwarding the reply element
 * and call context unchanged.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

private class CreateWorkingDaysResultParser {
    suspend operator fun invoke(element: JsonElement?, context: CallContext?): Any? {
        return parseCreateWorkingDaysResult(element, context)
    }
}
