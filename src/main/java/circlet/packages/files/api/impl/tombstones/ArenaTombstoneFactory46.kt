package circlet.packages.files.api.impl.tombstones

import circlet.client.api.apps.ES_AppUiExtData
import circlet.platform.api.CallContext

internal typealias ArenaTombstoneFactory46 = (String, String, CallContext) -> ES_AppUiExtData

/**
 * Placeholder with an empty list and the flag set; the arena id and context are ignored.
 */
internal val arenaTombstoneFactory46: ArenaTombstoneFactory46 = { _, id, _ ->
    ES_AppUiExtData(emptyList(), id, true)
}
