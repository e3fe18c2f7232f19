/*
 * Calls the Memberships service's managerCandidates method with an optional search term, team id,
 * excluded member id and batch info. It returns the resulting Batch as parsed by
 * MembershipsProxyManagerCandidatesResultElement.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObjectWrapper

internal class MembershipsProxyManagerCandidatesResult(
    private val proxy: MembershipsProxy,
    private val term: String?,
    private val teamId: String?,
    private val excludedMemberId: String?,
    private val info: BatchInfo?
) {
    @Suppress("USELESS_CAST")
    suspend operator fun invoke(): Batch<*> {
        return ApiService.callNotNullDefaults(
                receiver = proxy.service,
                serviceName = "Memberships",
                methodName = "managerCandidates",
                methodParameters = JsonObjectWrapper {
                    // The batchInfo object is added even when info is null, and in that case no
                    // serializer runs.
                    putObject("batchInfo") {
                        (if (info != null) circlet.client.api.impl.serializeBatchInfo(info, this) else null)
                    }
                    // Unlike the two ids below, term is put even when it is null.
                    putString("term", term)
                    // Both ids are left out entirely when null. For example, teamId = "t1" with
                    // excludedMemberId = null sends term, batchInfo and teamId only.
                    if (teamId != null) {
                        putString("teamId", teamId)
                    }
                    if (excludedMemberId != null) {
                        putString("excludedMemberId", excludedMemberId)
                    }
                },
                isFunction = true,
                knownClasses = MembershipsProxyManagerCandidatesResultElement()
        ) as Batch<*>
    }
}
