/*
 * Adapts parse_IssueInSwimlaneRecord into a suspend function object with a nullable result type,
 * passing the JSON element and call context straight through.
 */
package circlet.planning.api.impl

import circlet.planning.IssueInSwimlaneRecord

object ParseRefNullableIssueInSwimlaneRecord :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> IssueInSwimlaneRecord? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): IssueInSwimlaneRecord? {
        return parse_IssueInSwimlaneRecord(element, context)
    }
}
