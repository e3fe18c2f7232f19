package circlet.planning.api.impl

/**
 * Wraps parse_IssueTracker as a suspend function value; the element and context are passed through
 * untouched.
 */
object ParseRefNullableIssueTracker :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> circlet.planning.api.IssueTracker? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): circlet.planning.api.IssueTracker? {
        return parse_IssueTracker(element, context)
    }
}
