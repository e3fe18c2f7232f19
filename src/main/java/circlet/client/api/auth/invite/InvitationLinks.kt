package circlet.client.api.auth.invite

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface InvitationLinks : Api {
    /**
     * Feature flags for this API. The numbers identify each flag within "invitationLinks", so they
     * must stay unique and must not be reused.
     */
    object Flags : ApiFlags("invitationLinks") {
        object InvitationLinksByProjectAndTeam : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object AcceptedInvitationsByLinkId : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object InvitationLinkRefs : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsoleteV20231)
    }
}
