/*
 * Bundles resolved records with the current etag of each arena and any failed refs.
 */
package circlet.platform.api.services

import runtime.json.JsonObject

public data class ResolvedRecords(
        val records: List<JsonObject>,
        val currentEtags: List<ArenaEtag>,
        val failed: List<FailedRef>?
)
