package circlet.pipelines.api

import circlet.platform.api.Api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface ArtifactService : Api {
    object Flags : ApiFlags("am_artifacts") {
        /**
         * This flag gates the size field of Artifact.
         */
        object FileSize : ApiFlag(
            1,
            Flags,
            SpaceOnPremiseVersions.obsoleteV20231
        )
    }
}
