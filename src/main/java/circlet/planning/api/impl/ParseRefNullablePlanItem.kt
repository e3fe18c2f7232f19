package circlet.planning.api.impl

/**
 * Delegates to parse_PlanItem; it holds no state and does no null handling of its own.
 */
object ParseRefNullablePlanItem :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> circlet.planning.api.PlanItem? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): circlet.planning.api.PlanItem? {
        return parse_PlanItem(element, context)
    }
}
