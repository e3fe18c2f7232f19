package circlet.client.api.apps

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface MarketplaceApps : Api {

    public object Flags : ApiFlags("marketplace") {
        /**
         * Flag number 1 under the "marketplace" flags, tied to the obsoleteV20232 on-premise
         * version constant.
         */
        public object AppCompatibilityStatus : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }
}
