package circlet.client.api.td

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface Memberships : Api {
    object Flags : ApiFlags("memberships") {
        /**
         * Flag number 1 within the memberships flag set, tied to an on-premise version constant.
         */
        object MembershipsSyncApi : ApiFlag(+ 1, Flags, SpaceOnPremiseVersions.v20233)
    }
}
