/*
 * Declares team querying. batchTeams is the annotated entry point: it forwards its arguments
 * unchanged to the abstract query, passing archived as withArchived. Flags holds the single
 * numbered flag of the "teams" group.
 */
package circlet.client.api.td

import circlet.client.api.TD_Team
import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
interface Teams : Api {
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Query
    @Rights
    suspend fun batchTeams(info: BatchInfo, query: String, archived: Boolean): Batch<Ref<TD_Team>> = query(info, query, archived)

    companion object

    object Flags : ApiFlags("teams") {
        object TeamsSyncApi : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)

    }

    /**
     * batchInfo is nullable here, although batchTeams always passes a non-null value.
     */
    suspend fun query(batchInfo: BatchInfo?, query: String, withArchived: Boolean): Batch<Ref<TD_Team>>
}
