package circlet.client.api.auth.invite

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface Invitations : Api {
    /**
     * Feature flags for the invitations API. The number 1 identifies the flag within
     * "invitations", so it must not be reused.
     */
    object Flags : ApiFlags("invitations") {
        object InvitationsByProjectAndTeam : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)
    }
}
