/*
 * Serializable search query filter over issues that holds an optional issue reference, null by
 * default.
 */
package circlet.planning

import circlet.client.api.FTSQueryEntityFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueFilter(val issue: Ref<Issue>? = null) : FTSQueryEntityFilter<Issue> {
}
