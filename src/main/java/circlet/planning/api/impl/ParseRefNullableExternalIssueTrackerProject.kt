/*
 * Adapts parse_ExternalIssueTrackerProject into a suspend function object with a nullable result
 * type, forwarding the JSON element and call context unchanged.
 */
package circlet.planning.api.impl

import circlet.planning.ExternalIssueTrackerProject

object ParseRefNullableExternalIssueTrackerProject :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> ExternalIssueTrackerProject? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): ExternalIssueTrackerProject? {
        return parse_ExternalIssueTrackerProject(element, context)
    }
}
