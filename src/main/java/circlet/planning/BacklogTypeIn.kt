/*
 * Input form of the backlog kind; unlike BacklogType, the manual variant is a single object with
 * no flag.
 */
package circlet.planning

import circlet.client.api.search.IssueSearchExpression
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class BacklogTypeIn {
    object Manual : BacklogTypeIn()
    /**
     * Omitting the expression falls back to IssueSearchExpression.empty.
     */
    data class SearchBased(val searchExpression: IssueSearchExpression = IssueSearchExpression.empty) : BacklogTypeIn()
}
