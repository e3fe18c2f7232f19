package circlet.platform.client

import circlet.platform.api.RefResolver

interface ClientArenaManager : RefResolver, RefPropertyProvider {

    /**
     * Resolves an arena by name; the default flag and suffix leave a plain call as
     * resolveArena(name).
     */
    suspend fun resolveArena(name: String, force: Boolean = false, suffix: String = ""): ClientArena

}
