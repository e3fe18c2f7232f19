package circlet.code.api

import circlet.platform.api.Api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface GitHubService: Api {
    /**
     * Flag numbers must stay unique within the "github" group; both share the base on-premise
     * version.
     */
    object Flags : ApiFlags("github") {
        object InviteCollaborators : ApiFlag(1, Flags, SpaceOnPremiseVersions.baseVersion)
        object CheckToken : ApiFlag(2, Flags, SpaceOnPremiseVersions.baseVersion)
    }
}
