package circlet.planning.api.impl

/**
 * Suspend function value that delegates to parse_Issue; it does no null check on the element
 * first.
 */
object ParseRefNullableIssue :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> circlet.planning.api.Issue? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): circlet.planning.api.Issue? {
        return parse_Issue(element, context)
    }
}
