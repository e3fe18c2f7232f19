/*
 * Builds a placeholder ImportSource from the entity id and the arena id, and ignores the call
 * context.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.CPrincipal
import circlet.client.api.ImportSource
import circlet.platform.api.CallContext

internal typealias ImportSourceTombstone = (String, String, CallContext) -> ImportSource

/**
 * The principal is built from an empty string and null, the other string is empty, and the flag is
 * true.
 */
internal val importSourceTombstone: ImportSourceTombstone = { arenaId, id, _ ->
    ImportSource(id, true, CPrincipal("", null), "", arenaId)
}
