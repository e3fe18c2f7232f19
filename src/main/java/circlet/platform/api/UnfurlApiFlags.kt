/*
 * API flag group "unfurls" with two flags, numbered 1 and 2. They are named after Unfurl's
 * viewTypes and onlyForCustomLinks fields and share one on-premise version constant.
 */
package circlet.platform.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

public object UnfurlApiFlags : ApiFlags("unfurls") {
    public object UnfurlViewTypes : ApiFlag(
        1,
        UnfurlApiFlags,
        SpaceOnPremiseVersions.obsoleteV20232
    )

    public object OnlyForCustomLinks : ApiFlag(
        2,
        UnfurlApiFlags,
        SpaceOnPremiseVersions.obsoleteV20232
    )
}
