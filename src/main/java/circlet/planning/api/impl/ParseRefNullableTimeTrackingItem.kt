/*
 * Suspending invoke forwards the element and context to parse_TimeTrackingItem and returns its
 * untyped result.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableTimeTrackingItem {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_TimeTrackingItem(element, context)
    }

}
