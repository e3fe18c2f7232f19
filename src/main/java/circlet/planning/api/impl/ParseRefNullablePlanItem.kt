/*
 * Exposes parse_PlanItem as a suspend function object with a nullable PlanItem result, forwarding
 * the element and context as given.
 */
package circlet.planning.api.impl

import circlet.planning.PlanItem

object ParseRefNullablePlanItem :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> PlanItem? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): PlanItem? {
        return parse_PlanItem(element, context)
    }
}
