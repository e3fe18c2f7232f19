/*
 * Builds a placeholder TD_Language from the entity id and the arena id, and ignores the call
 * context.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.TD_Language
import circlet.platform.api.CallContext

internal typealias TD_LanguageTombstone = (String, String, CallContext) -> TD_Language

/**
 * All five string fields are empty.
 */
internal val tdLanguageTombstone: TD_LanguageTombstone = { arenaId, id, _ ->
    TD_Language(id, "", "", "", "", "", arenaId)
}
