/*
 * Restored arena snapshot: string-keyed records, two etags and an optional archived flag.
 */
package circlet.platform.client.arenas

import circlet.platform.client.ResolvedRecord

data class ArenaRestoredData(
    val records: Map<String, ResolvedRecord>,
    val etag: Etag,
    val etagFullyLoaded: Etag,
    val exceptArchived: Boolean?
)
