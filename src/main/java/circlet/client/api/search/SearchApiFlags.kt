/*
 * Declares the flags of the search API under the "search" flag set. Each flag pairs a number
 * within that set with an on-premise version constant.
 */
package circlet.client.api.search

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

object SearchApiFlags : ApiFlags("search") {

    /**
     * Flag numbers here run from 1 to 7 with no repeats, while several flags share the same
     * version constant.
     */
    object SearchByStatusName : ApiFlag(1, SearchApiFlags, SpaceOnPremiseVersions.v20231)

    object SearchByBoard : ApiFlag(2, SearchApiFlags, SpaceOnPremiseVersions.v20231)

    object SearchByTagName : ApiFlag(3, SearchApiFlags, SpaceOnPremiseVersions.v20231)

    object SearchExpression : ApiFlag(4, SearchApiFlags, SpaceOnPremiseVersions.v20231)

    object SearchDeletedTag : ApiFlag(5, SearchApiFlags, SpaceOnPremiseVersions.v20232)

    object SearchExpressionWithParentIssue : ApiFlag(6, SearchApiFlags, SpaceOnPremiseVersions.v20232)

    object SearchByBoardBacklog : ApiFlag(7, SearchApiFlags, SpaceOnPremiseVersions.v20233)
}
