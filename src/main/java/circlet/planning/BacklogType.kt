/*
 * Closed set of stored backlog kinds: manual with a flag, or driven by an issue search expression.
 */
package circlet.planning

import circlet.client.api.search.IssueSearchExpression
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class BacklogType {
    data class Manual(val neverUsed: Boolean) : BacklogType()

    data class SearchBased(val searchExpression: IssueSearchExpression) : BacklogType()
}
