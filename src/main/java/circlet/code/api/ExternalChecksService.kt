/*
 * Declares an HTTP API for watching the external checks of one revision in a project's repository.
 */
package circlet.code.api

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.HttpApi
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi
interface ExternalChecksService : Api {

    object Flags : ApiFlags(name = "ecs") {
        /**
         * BuildId is flag 1 in the "ecs" flag set and is tied to an on-premise release;
         * ExternalCheckDTO has a matching taskBuildId field.
         */
        object BuildId : ApiFlag(1, Flags, SpaceOnPremiseVersions.v20231)
    }

    /**
     * The nullable result pairs a current list of ExternalCheckDTO with ExternalCheckChangedEvent
     * updates, scoped to the caller's lifetime.
     */
    suspend fun watchExternalChecks(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repository: String,
        revision: String
    ): InitializedChannel<ExternalCheckChangedEvent, List<ExternalCheckDTO>>?
}
