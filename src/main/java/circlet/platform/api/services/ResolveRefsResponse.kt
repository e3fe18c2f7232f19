/*
 * Holds the records, arena etag and failed refs returned for one arena resolve.
 */
package circlet.platform.api.services

import runtime.json.JsonObject

public data class ResolveRefsResponse(
        public val records: List<JsonObject>,
        public val arenaEtag: ArenaEtag,
        public val failed: List<FailedRef>?
) {

    init {
        // The shared empty ArenaEtag is allowed only when there are no records and failed has at
        // least one entry; a null failed list breaks this rule.
        require(arenaEtag != ArenaEtag.empty.value || (records.isEmpty() && !failed.isNullOrEmpty()))
    }

}
