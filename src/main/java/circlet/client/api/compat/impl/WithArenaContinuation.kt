/*
 * Wraps withArenaResult, casting its untyped reply to WithArena; a null reply throws.
 */
package circlet.client.api.compat.impl

import circlet.client.api.compat.WithArena

internal suspend fun TestServicesProxy.withArena(arena : WithArena?): WithArena {
    return withArenaResult(arena) as WithArena
}
