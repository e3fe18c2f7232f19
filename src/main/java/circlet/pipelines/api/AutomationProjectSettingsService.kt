package circlet.pipelines.api

import circlet.platform.api.Api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

/**
 * Flag group keyed by the id "am_project_settings"; Initial is flag 1.
 */
interface AutomationProjectSettingsService : Api {
    object Flags : ApiFlags("am_project_settings") {
        object Initial : ApiFlag(
            1,
            Flags,
            SpaceOnPremiseVersions.obsoleteV20231
        )
    }
}
