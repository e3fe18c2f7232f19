package circlet.planning.api.impl

/**
 * Forwards to parse_IssueView; it adds no check, so the element's shape is left to that parser.
 */
object ParseRefNullableIssueView :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> circlet.planning.api.IssueView? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): circlet.planning.api.IssueView? {
        return parse_IssueView(element, context)
    }
}
