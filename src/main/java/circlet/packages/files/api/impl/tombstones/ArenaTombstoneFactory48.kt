package circlet.packages.files.api.impl.tombstones

import circlet.client.api.apps.ES_AppUnfurlPatterns
import circlet.platform.api.CallContext

internal typealias ArenaTombstoneFactory48 = (String, String, CallContext) -> ES_AppUnfurlPatterns

/**
 * Holds only the entity id and an empty pattern list; the arena id is not stored.
 */
internal val arenaTombstoneFactory48: ArenaTombstoneFactory48 = { _, id, _ ->
    ES_AppUnfurlPatterns(id, emptyList())
}
