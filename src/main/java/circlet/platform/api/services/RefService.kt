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
    public suspend fun resolveRefs(refs: List<Ref<ARecord>>): ResolvedRecords

    /**
     * Loads records by its refs.
     */
    public suspend fun loadRecords(refs: List<Ref<ARecord>>): List<JsonObject>


    /**
     * Resolves state of arenas
     */
    public suspend fun resolveArenas(arenas: List<String>, etags: List<ArenaEtag>?): List<ArenaEtag>

    /**
     * Loads differences in arenas.
     */
    public suspend fun loadArenas(requests: List<LoadArenaRequest>): List<ArenaResponse>
}
