/*
 * Declares one API call that asks to watch the listed arenas.
 */
package circlet.platform.api.services

import circlet.platform.api.Api

public interface FluxService : Api {
        public suspend fun watchArenas(arenaIds: List<String>)
    }
