/*
 * Returns an ES_AppMetadata for the given id with nulls throughout and an ES_AppSettings built
 * from nine null arguments. The arena id is not used.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.apps.ES_AppMetadata
import circlet.client.api.apps.ES_AppSettings
import circlet.platform.api.CallContext

internal object ES_AppMetadataTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return ES_AppMetadata(id, true, null, null, ES_AppSettings(null, null, null, null, null,
                null, null, null, null))
    }
}
