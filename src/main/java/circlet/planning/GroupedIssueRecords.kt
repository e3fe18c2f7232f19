package circlet.planning

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * One page of issues found by Issues.searchGroupedIssues: the total count when known, the key of
 * the next page, and the issues of this page.
 */
@ApiSerializable
class GroupedIssueRecords(val totalCount: Int?, val next: String, val data: List<Ref<Issue>>)
