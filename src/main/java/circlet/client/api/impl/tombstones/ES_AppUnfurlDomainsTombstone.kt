/*
 * Returns an ES_AppUnfurlDomains with the given id and an empty list. The arena id and context are
 * not used.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.apps.ES_AppUnfurlDomains
import circlet.platform.api.CallContext

internal object ES_AppUnfurlDomainsTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return ES_AppUnfurlDomains(id, listOf())
    }
}
