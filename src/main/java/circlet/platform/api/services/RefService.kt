package circlet.platform.api.services

import circlet.platform.api.ARecord
import circlet.platform.api.Api
import circlet.platform.api.Ref
import runtime.json.JsonObject

/**
 * Supports various ref loading procedures
 */
@Suppress("SpellCheckingInspection")
public interface RefService : Api {

    /**
     * Resolves a list of refs
     */
    public suspend fun resolveRefs(refs: List<Ref<*>>): ResolvedRecords

    /**
     * Loads records by its refs.
     */
    public suspend fun loadRecords(requests: List<LoadArenaRequest>): List<ArenaResponse>

    public suspend fun updates(arenaId: String, etag: String): ArenaResponse


    /**
     * Resolves state of arenas
     */
    public suspend fun resolveArenas(requests: List<ResolveRefRequest>, skippedArenas: List<String>?): List<ResolveRefsResponse>

    /**
     * Loads differences in arenas.
     */
    public suspend fun loadArenas(requests: List<LoadArenaRequest>): List<ArenaResponse>
}
