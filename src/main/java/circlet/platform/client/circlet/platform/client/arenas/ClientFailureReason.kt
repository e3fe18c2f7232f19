/*
 * Lists the client-side reasons why an arena record or arena load failed, and each reason builds
 * its message through describe().
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.services.ArenasFailureReason

interface ClientFailureReason : ArenasFailureReason {
    /**
     * Carries no data, so every empty reason gives the same fixed text.
     */
    data object Empty : ClientFailureReason {
        override fun describe() = "Unresolved record with empty failure reason: the possible cause - server has older version than client."
    }

    data class NestedRefInTombstone(val containerSelector: String) : ClientFailureReason {
        override fun describe() = "Unresolved(TS) ref is from other tombstone record $containerSelector"
    }

    data class RefNotFoundInCache(val arenaId: String, val refId: String) : ClientFailureReason {
        override fun describe() = "Ref $arenaId/$refId is not found in cache"
    }

    /**
     * Identifies only the arena, unlike RefNotFoundInCache, which also names the ref.
     */
    data class ArenaNotFoundInCache(val arenaId: String) : ClientFailureReason {
        override fun describe() = "Arena $arenaId is not found in cache"
    }

    /**
     * A null message is described as "unknown".
     */
    data class Exception(val message: String?) : ClientFailureReason {
        override fun describe() = message ?: "unknown"
    }

    /**
     * ConnectArenas uses this with the name "connect" when the server's reply has no entry for a
     * requested arena.
     */
    data class NoServerResponse(val methodName: String) : ClientFailureReason {
        override fun describe() = "No response from server on calling $methodName, should be investigated and fixed on server-side"
    }
}
