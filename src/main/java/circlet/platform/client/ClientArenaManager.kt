package circlet.platform.client

import circlet.platform.api.RefResolver

interface ClientArenaManager : RefResolver, RefPropertyProvider {

    /**
     * Resolves an arena by name; the default flag and suffix leave a plain call as
     * resolveArena(name).
     */
    suspend fun resolveArena(name: String, force: Boolean = false, suffix: String = ""): ClientArena

    /**
     * The form that names who asks: [requester] tags the lookup, [load] asks for a full load.
     */
    suspend fun resolveArena(name: String, requester: String, load: Boolean): ClientArena = resolveArena(name, load, requester)

    /** The arena [name], as [resolveArena] without a full load. */
    suspend fun getArena(name: String): ClientArena = resolveArena(name)

    /** The arena [name] for [requester], as [resolveArena] without a full load. */
    suspend fun loadArena(name: String, requester: String): ClientArena = resolveArena(name, false, requester)

}
