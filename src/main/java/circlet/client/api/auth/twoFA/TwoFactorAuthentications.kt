package circlet.client.api.auth.twoFA

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface TwoFactorAuthentications : Api {
    object Flags : ApiFlags("twoFactorAuthentication") {
        /**
         * Flag number 1 in the twoFactorAuthentication group; the number must stay unique within
         * the group.
         */
        object RequireCodeOnDisablingOrDeleting2FA : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }
}
