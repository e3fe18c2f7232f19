/*
 * Restores a named arena for a client; the result may be null.
 */
package circlet.platform.client.arenas

import circlet.platform.client.KCircletClient

interface ArenaRestore {
    suspend fun restore(
        client: KCircletClient,
        arenaName: String
    ): ArenaRestoreResult?
}
