package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.OldHttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
@OldHttpApi
interface TeamDirectory : Api {
    /**
     * The default always throws, so implementations must override it before use.
     */
    suspend fun <T> resolveOption(option: KOption<T>): KOption<T> {
        throw NullPointerException()
    }

    /**
     * Numbers within the "teamDirectory" group must stay unique per flag.
     */
    object Flags : ApiFlags("teamDirectory") {
        object TeamMemberAvailabilityStats : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object BatchTeamMembersByAvailability : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        /**
         * Unlike the two flags above, this one is tied to a current on-premise version rather than
         * an obsolete one.
         */
        object TeamImprovements : ApiFlag(3, Flags, SpaceOnPremiseVersions.v20233)
    }
}
