/*
 * Serializable FTSQueryFilterBuilder with no state or members of its own.
 */
package circlet.planning

import circlet.client.api.FTSQueryFilterBuilder
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueStatusFilterBuilder : FTSQueryFilterBuilder
