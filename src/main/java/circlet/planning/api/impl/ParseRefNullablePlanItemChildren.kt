package circlet.planning.api.impl

/**
 * Forwards to parse_PlanItemChildren with the same context, returning its result unchanged under a
 * nullable type.
 */
object ParseRefNullablePlanItemChildren :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> circlet.planning.api.PlanItemChildren? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): circlet.planning.api.PlanItemChildren? {
        return parse_PlanItemChildren(element, context)
    }
}
