package circlet.client.api

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface TutorialService : Api {
    object Flags : ApiFlags("tutorials") {
        /**
         * Flag number 1 in the "tutorials" group, tied to an obsolete on-premise version.
         */
        object ModificationQueue : ApiFlag(
            1, Flags, SpaceOnPremiseVersions.obsoleteV20232
        )
    }
}
