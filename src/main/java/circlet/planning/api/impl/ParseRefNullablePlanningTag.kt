/*
 * Suspending invoke that passes the element and context to parse_PlanningTag and returns its
 * result as Any?.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullablePlanningTag {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_PlanningTag(element, context)
    }

}
