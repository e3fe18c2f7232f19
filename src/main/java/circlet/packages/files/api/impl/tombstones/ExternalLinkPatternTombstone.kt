/*
 * Builds a placeholder ExternalLinkPattern from the entity id; the arena id and the call context
 * are unused.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ExternalLinkPattern
import circlet.platform.api.CallContext

internal typealias ExternalLinkPatternTombstone = (String, String, CallContext) -> ExternalLinkPattern

/**
 * Both strings are empty and the flag is true.
 */
internal val externalLinkPatternTombstone: ExternalLinkPatternTombstone = { _, id, _ ->
    ExternalLinkPattern(id, "", "", true)
}
