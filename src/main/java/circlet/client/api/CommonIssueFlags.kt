/*
 * Declares API flags numbered 1 to 3 in the "CommonIssue" group; each flag object registers with
 * the single shared companion instance and carries an on-premise version constant.
 */
package circlet.client.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

class CommonIssueFlags : ApiFlags("CommonIssue") {
    object ExternalId : ApiFlag(1, commonIssueFlags, SpaceOnPremiseVersions.obsoleteV20231)
    object ExternalIssues : ApiFlag(2, commonIssueFlags, SpaceOnPremiseVersions.obsoleteV20232)
    object ExternalIssues2 : ApiFlag(3, commonIssueFlags, SpaceOnPremiseVersions.v20233)

    companion object {
        val commonIssueFlags: CommonIssueFlags = CommonIssueFlags()
    }
}
