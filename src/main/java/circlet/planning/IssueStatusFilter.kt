/*
 * Full-text search query filter that carries a list of IssueStatus refs.
 */
package circlet.planning

import circlet.client.api.FTSQueryFilter
import circlet.client.api.IssueStatus
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueStatusFilter(val refs: List<Ref<IssueStatus>>) : FTSQueryFilter
