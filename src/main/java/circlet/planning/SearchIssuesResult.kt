package circlet.planning

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The issues that Issues.searchIssuesByExpression found.
 */
@ApiSerializable
class SearchIssuesResult(val items: List<Ref<Issue>>)
