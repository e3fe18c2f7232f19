/*
 * Pairs a server reply's resolved records, resulting etag and reset flag with the request that
 * produced it.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.Etag

class ArenaUpdateResponse(
    records: List<ResolvedRecord>,
    val actualEtag: Etag,
    val reset: Boolean,
    val request: ArenaUpdateRequest
) {
    val records: Collection<ResolvedRecord> = records
}
