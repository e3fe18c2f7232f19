/*
 * Wraps the imported parse_IssueStatus as a suspend function object with a nullable IssueStatus
 * result, so it can be handed around as a parser value.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueStatus
import circlet.client.api.impl.parse_IssueStatus

object ParseRefNullableIssueStatus :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> IssueStatus? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): IssueStatus? {
        return parse_IssueStatus(element, context)
    }
}
