/*
 * Returns an ES_AppUnfurlPatterns with the given id and an empty list. The arena id and context
 * are not used.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.apps.ES_AppUnfurlPatterns
import circlet.platform.api.CallContext

internal object ES_AppUnfurlPatternsTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return ES_AppUnfurlPatterns(id, listOf())
    }
}
