/*
 * Builds a placeholder ES_AppMetadata from the entity id alone; the arena id and the call context
 * are both ignored.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.apps.ES_AppMetadata
import circlet.client.api.apps.ES_AppSettings
import circlet.platform.api.CallContext

internal typealias ES_AppMetadataTombstone = (String, String, CallContext) -> ES_AppMetadata

/**
 * The flag is true, and the nested ES_AppSettings has all nine of its fields set to null.
 */
internal val esAppMetadataTombstone: ES_AppMetadataTombstone = { _, id, _ ->
    ES_AppMetadata(
        id, true, null, null,
        ES_AppSettings(null, null, null, null, null, null, null, null, null)
    )
}
