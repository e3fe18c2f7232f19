package circlet.platform.api.services

import runtime.json.JsonObject

/**
 * Every response names its arena so results can be matched to requests.
 */
public sealed class ArenaResponse {
    public abstract val arenaId: String

    companion object

    /**
     * An update has been requested and records have been loaded.
     */
    public data class Update(
            override val arenaId: String,
            val etag: String,
            val records: List<JsonObject>,
            val full: Boolean
    ) : ArenaResponse()

    /**
     * Too many updates had occurred since the client etag.
     */
    public data class TooManyUpdates(
            override val arenaId: String,
            val actualEtag: String
    ) : ArenaResponse()

    /**
     * Something wrong happened with the arena.
     */
    public data class Failed(
            override val arenaId: String,
            val reason: ArenasFailureReason?
    ) : ArenaResponse()
}
