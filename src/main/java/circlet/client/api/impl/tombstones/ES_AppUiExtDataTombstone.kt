/*
 * Returns an ES_AppUiExtData that holds the given id, an empty list and true. The arena id and
 * context are not used.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.apps.ES_AppUiExtData
import circlet.platform.api.CallContext

internal object ES_AppUiExtDataTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return ES_AppUiExtData(listOf(), id, true)
    }
}
