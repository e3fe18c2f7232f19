/*
 * Collects the filters and paging info of a member location query. On run, it sends them through
 * MemberLocationsResult and returns the reply as a batch of TD_MemberLocation.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberLocation
import circlet.platform.api.KotlinXDate
import runtime.batch.Batch
import runtime.batch.BatchInfo

internal class MemberLocationsContinuation(
    public val __proxy: MemberLocationsProxy,
    public val profiles: List<ProfileIdentifier>?,
    public val locations: List<String>?,
    public val since: KotlinXDate?,
    public val till: KotlinXDate?,
    public val withArchived: Boolean,
    public val batchInfo: BatchInfo?
) {
    /**
     * Collects the query filters into a request object and sends it; returns the page.
     */
    public suspend fun run(): Batch<TD_MemberLocation> {
        val __o = MemberLocationsResult(
            __proxy = __proxy,
            profiles = profiles,
            locations = locations,
            since = since,
            till = till,
            withArchived = withArchived,
            batchInfo = batchInfo
        )
        // Type erasure means only Batch itself is checked at runtime. A wrong element type would
        // fail later, where the items are read, not here.
        @Suppress("UNCHECKED_CAST")
        return __o() as Batch<TD_MemberLocation>
    }
}
