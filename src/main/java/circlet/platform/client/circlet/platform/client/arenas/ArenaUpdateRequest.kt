/*
 * Models the two kinds of arena sync request: connecting from an etag, or applying an update from
 * the current one. Each kind supplies its own log text, failure message and handler name.
 */
package circlet.platform.client.circlet.platform.client.arenas

sealed interface ArenaUpdateRequest {
    class Connect(val etag: String, val fully: Boolean, val first: Boolean, val onState: (ClientArenaState) -> Unit) :
        ArenaUpdateRequest {
        override fun toString(): String = "connect(etag=$etag, fully=$fully, first=$first)"
        override fun errorMessage(): String {
            // Only the first connection adds the advice to discard local arena state and reload;
            // later failed connects report just the short message.
            return "connect failed" + if (first) ", while doing the first connection to the server, it's possible that you have misconfigured your client" +
                    " or this arena is completely broken. Discard any local arena state you have and reload."
            else ""
        }

        override fun handlerName(): String = "onConnect"
    }

    class Update(val currentEtag: String) : ArenaUpdateRequest {
        override fun toString(): String = "update(etag=$currentEtag)"
        override fun errorMessage(): String = "failed to apply update with $currentEtag"
        override fun handlerName(): String = "onUpdate"
    }

    fun errorMessage(): String
    fun handlerName(): String

    companion object
}
