/*
 * Requests manager candidates with no filters. It passes term, teamId, excludedMemberId and batch
 * info as null to MembershipsProxyManagerCandidatesResult and returns its Batch.
 */
package circlet.client.api.impl

import runtime.batch.Batch

internal class MembershipsProxyManagerCandidates(
    private val proxy: MembershipsProxy
) {
    @Suppress("USELESS_CAST")
    suspend operator fun invoke(): Batch<*> {
        return MembershipsProxyManagerCandidatesResult(
                proxy,
                term = null,
                teamId = null,
                excludedMemberId = null,
                info = null
        ).invoke() as Batch<*>
    }
}
