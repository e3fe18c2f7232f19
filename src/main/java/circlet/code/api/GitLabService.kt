/*
 * GitLab API with no methods of its own, defining only the "gitlab" flag group with one flag.
 */
package circlet.code.api

import circlet.platform.api.Api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface GitLabService: Api {
    object Flags : ApiFlags("gitlab") {
        object Initial : ApiFlag(1, Flags, SpaceOnPremiseVersions.baseVersion)
    }
}
