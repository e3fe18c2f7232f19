/*
 * Wraps parse_PlanItemChildren as a suspend function object whose nullable result lets it serve
 * where an optional PlanItemChildren parser is expected.
 */
package circlet.planning.api.impl

import circlet.planning.PlanItemChildren

object ParseRefNullablePlanItemChildren :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> PlanItemChildren? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): PlanItemChildren? {
        return parse_PlanItemChildren(element, context)
    }
}
