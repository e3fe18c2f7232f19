package circlet.planning.api.impl

/**
 * Wraps parse_ExternalIssueTrackerProject as a suspend function value; it adds no null handling of
 * its own despite the nullable type.
 */
object ParseRefNullableExternalIssueTrackerProject :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> circlet.client.api.ExternalIssueTrackerProject? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): circlet.client.api.ExternalIssueTrackerProject? {
        return parse_ExternalIssueTrackerProject(element, context)
    }
}
