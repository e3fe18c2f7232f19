package circlet.client.api.auth.modules

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
public interface AuthModules : Api {
    /**
     * Feature flags for this API, grouped under the "auth-modules" key.
     */
    public object Flags : ApiFlags("auth-modules") {
        /**
         * Flag 1 is tied to an obsolete on-premise version.
         */
        public object RegisterNewUserRules : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }
}
