package circlet.planning.api.impl

/**
 * Delegates to parse_IssueStatus; the result is returned as is, with the nullable type only
 * widening it.
 */
object ParseRefNullableIssueStatus :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> circlet.planning.api.IssueStatus? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): circlet.planning.api.IssueStatus? {
        return parse_IssueStatus(element, context)
    }
}
