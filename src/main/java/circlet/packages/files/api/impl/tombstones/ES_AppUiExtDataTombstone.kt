/*
 * Builds a placeholder ES_AppUiExtData from the entity id, and ignores the arena id and the call
 * context.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.apps.ES_AppUiExtData
import circlet.platform.api.CallContext

internal typealias ES_AppUiExtDataTombstone = (String, String, CallContext) -> ES_AppUiExtData

/**
 * The list is empty and the flag is true.
 */
internal val esAppUiExtDataTombstone: ES_AppUiExtDataTombstone = { _, id, _ ->
    ES_AppUiExtData(emptyList(), id, true)
}
