/*
 * Exposes parse_IssueTracker as a suspend function object with a nullable IssueTracker result.
 */
package circlet.planning.api.impl

import circlet.planning.IssueTracker

object ParseRefNullableIssueTracker :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> IssueTracker? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): IssueTracker? {
        // Only the element is forwarded, because parse_IssueTracker takes no call context.
        return parse_IssueTracker(element)
    }
}
