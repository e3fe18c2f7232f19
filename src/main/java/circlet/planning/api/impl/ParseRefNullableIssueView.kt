/*
 * Turns parse_IssueView into a suspend function object with a nullable IssueView result,
 * forwarding the element and context unchanged.
 */
package circlet.planning.api.impl

import circlet.planning.IssueView

object ParseRefNullableIssueView :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> IssueView? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): IssueView? {
        return parse_IssueView(element, context)
    }
}
